/*
 * Renders a full-screen contact page on the theme background and picks a vertical or horizontal
 * layout from the space it is given. BoxWithConstraints measures that space. When the area is
 * taller than wide, the presentation block sits above the contact block in a padded column.
 * Otherwise the two blocks sit side by side in a centred row. Every text shown comes from string
 * resources.
 */
package com.solletec.milou.ui.screens.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.solletec.milou.R
import com.solletec.milou.ui.components.ContactBlock
import com.solletec.milou.ui.components.PresentationBlock

@Composable
fun ContactScreen(navController: NavController) {
    
    // Surface paints the theme background once, behind whichever layout is chosen.
    Surface(
        Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        // BoxWithConstraints exposes maxWidth and maxHeight for the comparison below; a square
        // area is not taller than wide, so it takes the landscape branch.
        BoxWithConstraints(
            Modifier.fillMaxSize()
        ) {
            // portrait
            if (maxHeight > maxWidth) {
                // The 150dp top and 200dp bottom padding shrink the usable height, and SpaceAround
                // splits what remains evenly around the two blocks.
                Column(
                    Modifier
                        .fillMaxSize()
                        .padding(top = 150.dp, bottom = 200.dp),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                    
                ) {
                    PresentationBlock(
                        stringResource(id = R.string.username),
                        stringResource(id = R.string.occupation)
                    )
                    ContactBlock(
                        stringResource(id = R.string.username),
                        stringResource(id = R.string.username)
                    )
                }
            }
            // landscape
            else {
                // Arrangement.Center packs both blocks together in the middle instead of spreading
                // them across the width.
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The gap between the blocks adds up to 40dp: 20dp of end padding on the
                    // presentation block plus 20dp of start padding on the contact block, which is
                    // padded on every side.
                    val spacing = 20
                    PresentationBlock(
                        stringResource(id = R.string.username),
                        stringResource(id = R.string.occupation),
                        modifier = Modifier.padding(end = spacing.dp)
                    )
                    ContactBlock(
                        stringResource(id = R.string.username),
                        stringResource(id = R.string.username),
                        modifier = Modifier.padding(spacing.dp)
                    )
                }
            }
        }
    }
}
