/*
 * Draws a floating action button that opens a navigation menu above it. A single remembered
 * `expanded` flag drives every animation: the button's width and height, the menu panel's height,
 * and the offsets and alpha of the icon and label inside the button. Tapping the button flips the
 * flag. Tapping a menu row navigates to that route and closes the menu. The menu lists each entry
 * of NavRoutes.allRoutes whose route differs from currentRoute.
 */
package com.solletec.milou.ui.components

import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.solletec.milou.R
import com.solletec.milou.ui.navigation.NavRoutes

@Composable
fun MilouFAB(
    currentRoute: String,
    navController: NavController,
    modifier: Modifier = Modifier
) {
    // Held with remember, so it survives recomposition but resets to collapsed if MilouFAB leaves
    // the composition.
    var expanded by remember { mutableStateOf(false) }
    // Width grows from 64 to 160 dp while height shrinks from 64 to 58 dp, turning the square
    // button into a wider pill. The menu panel reuses fabWidth, so the two stay the same width
    // throughout.
    val fabWidth by animateDpAsState(
        if (expanded) 160.dp else 64.dp,
        animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy)
    )
    val fabHeight by animateDpAsState(
        if (expanded) 58.dp else 64.dp,
        animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy)
    )

    Column(modifier) {
        // Animates to 0 dp when collapsed, so the closed panel has zero height but stays in the
        // Column.
        val menuHeight by animateDpAsState(
            targetValue = if (expanded) 180.dp else 0.dp,
            animationSpec = spring(dampingRatio = Spring.DampingRatioNoBouncy)
        )
        // The -15 dp offset moves only where the panel is drawn, not the space reserved for it. As
        // a result, the panel sits 15 dp higher than its slot, leaving that gap above the button.
        Box(
            modifier = Modifier
                .offset(y = -15.dp)
                .size(fabWidth, menuHeight)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainer,
                    shape = RoundedCornerShape(18.dp)
                )
        ) {
            // Rows are composed only while expanded, so the panel shrinks empty during the
            // collapse animation.
            if (expanded) {
                Column(modifier = Modifier.padding(16.dp)) {
                    // If currentRoute matches no entry, nothing is filtered and every route is
                    // listed.
                    NavRoutes.allRoutes
                        .filter { it.route != currentRoute }
                        .forEach { navRoute ->
                            Row(
                                modifier = Modifier
                                    .clickable {
                                        navController.navigate(navRoute.route)
                                        // Closing the menu after navigating means the next screen
                                        // starts with the button collapsed.
                                        expanded = false
                                    }
                                    .padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = navRoute.label,
                                    modifier = Modifier.padding(start = 4.dp),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        }
                }
            }
        }

        FloatingActionButton(
            onClick = { expanded = !expanded },
            modifier = Modifier.width(fabWidth).height(fabHeight),
            shape = RoundedCornerShape(18.dp),
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        ) {
            // A damping ratio of 3 is above critical damping, so these slides settle without
            // overshoot. The icon moves 50 dp left while the label slides from 20 dp to -10 dp
            // into view.
            val iconOffset by animateDpAsState(
                targetValue = if (expanded) (-50).dp else 0.dp,
                animationSpec = spring(dampingRatio = 3f)
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_more_vert),
                contentDescription = stringResource(R.string.fab_menu),
                modifier = Modifier
                    .size(24.dp)
                    .offset(iconOffset, 0.dp)
            )
            val textOffset by animateDpAsState(
                targetValue = if (expanded) (-10).dp else 20.dp,
                animationSpec = spring(dampingRatio = 3f)
            )
            // Fading in waits 100 ms and then takes 350 ms. Fading out starts at once and takes
            // 100 ms, so the label hides quickly on collapse.
            val textAlpha by animateFloatAsState(
                targetValue = if (expanded) 1f else 0f,
                animationSpec = tween(
                    durationMillis = if (expanded) 350 else 100,
                    easing = EaseIn,
                    delayMillis = if (expanded) 100 else 0,
                )
            )
            // Shows the same string resource that serves as the icon's content description.
            Text(
                text = stringResource(R.string.fab_menu),
                modifier = Modifier
                    .offset(textOffset, 0.dp)
                    .alpha(textAlpha)
            )
        }
    }
}
