/*
 * Draws a small rounded, clickable pill that shows the current filter mode as AND or OR, followed
 * by a two-way arrow. Its colour depends only on isConsoleFilter: purple accent for console
 * filters and blue for tag filters. A click calls onToggle and changes nothing itself, so the
 * label follows whatever currentMode the caller passes next.
 */
package com.solletec.milou.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solletec.milou.ui.screens.home.FilterMode
import com.solletec.milou.ui.theme.LightningBlue
import com.solletec.milou.ui.theme.PurpleAccent

/**
 * Toggle button for switching filter mode (AND/OR)
 * 
 * @param currentMode Current filter mode
 * @param onToggle Callback when toggle is clicked
 * @param isConsoleFilter True if this is a console filter (purple), false for tags (blue)
 * @param modifier Modifier for the composable
 */
@Composable
fun FilterModeToggle(
    currentMode: FilterMode,
    onToggle: () -> Unit,
    isConsoleFilter: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Both colours use alpha 0.8, so the pills match in strength and only the hue tells console
    // filters from tag filters.
    val backgroundColor = if (isConsoleFilter) {
        PurpleAccent.copy(alpha = 0.8f)
    } else {
        LightningBlue.copy(alpha = 0.8f)
    }
    
    // Modifier order matters here. The background and click handling come before the padding, so
    // the tinted shape and the clickable area include the 12 by 6 dp padding around the text.
    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable { onToggle() }
            .padding(
                horizontal = 12.dp,
                vertical = 6.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Any mode other than AND shows OR, so a new FilterMode value would also read OR.
        Text(
            text = if (currentMode == FilterMode.AND) "AND" else "OR",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // The arrow is a fixed glyph, slightly smaller than the mode label.
        Text(
            text = "↔",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
