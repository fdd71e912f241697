/*
 * Sets the app's look: a dark-only color scheme built from the fixed colors, and a typography that
 * uses Space Mono for six text styles. MilouTheme applies both to everything drawn inside it.
 */
package com.solletec.milou.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.solletec.milou.R

/**
 * Four faces, so bold, italic and bold italic text each use a matching font file.
 */
val SpaceMono = FontFamily(
    Font(R.font.space_mono_regular, FontWeight.Normal),
    Font(R.font.space_mono_bold, FontWeight.Bold),
    Font(R.font.space_mono_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.space_mono_bold_italic, FontWeight.Bold, FontStyle.Italic)
)

/**
 * Only these roles are set; darkColorScheme fills every other role with its defaults.
 */
private val MilouColors = darkColorScheme(
    primary = LightningBlue,
    onPrimary = SoftWhite,
    secondary = PurpleAccent,
    onSecondary = SoftWhite,
    background = DeepNavy,
    onBackground = SoftWhite,
    surface = DeepNavy,
    onSurface = SoftWhite,
    surfaceContainer = SurfaceNavy,
    error = ErrorRed
)

/**
 * Starts from the default Material typography and changes only the font family of six styles; the
 * other styles keep the default family.
 */
private val MilouTypography = Typography().run {
    fun TextStyle.mono() = copy(fontFamily = SpaceMono)
    copy(
        titleLarge = titleLarge.mono(),
        titleMedium = titleMedium.mono(),
        bodyLarge = bodyLarge.mono(),
        bodyMedium = bodyMedium.mono(),
        bodySmall = bodySmall.mono(),
        labelLarge = labelLarge.mono()
    )
}

@Composable
fun MilouTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = MilouColors, typography = MilouTypography, content = content)
}
