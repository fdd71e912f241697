/*
 * Adds fixed vertical space between stacked items: 8 dp unless a height is given.
 */
package com.solletec.milou.ui.components.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun VerticalSpacer(height: Dp = 8.dp) = Spacer(Modifier.height(height))
