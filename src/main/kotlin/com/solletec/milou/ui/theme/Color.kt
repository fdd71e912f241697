/*
 * Fixed colors used by the app's dark color scheme and the filter pills.
 */
package com.solletec.milou.ui.theme

import androidx.compose.ui.graphics.Color

val LightningBlue = Color(0xFF2F80ED)
val PurpleAccent = Color(0xFF9B51E0)
val DeepNavy = Color(0xFF101828)
val SurfaceNavy = Color(0xFF1D2939)
val SoftWhite = Color(0xFFF2F4F7)
val ErrorRed = Color(0xFFF04438)
