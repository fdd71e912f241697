/*
 * Provides the contact screen's pieces: a centered avatar with name and occupation, and a column
 * of profile links opened through LocalUriHandler.
 */
package com.solletec.milou.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solletec.milou.R

// Avatar, nombre y ocupación del autor.
@Composable
fun PresentationBlock(name: String, occupation: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // my_avatar is a fixed drawable, so every caller shows the same picture. The name doubles
        // as its accessible description.
        Image(
            painter = painterResource(R.drawable.my_avatar),
            contentDescription = name,
            modifier = Modifier.size(120.dp).clip(CircleShape)
        )
        Text(name, style = MaterialTheme.typography.titleLarge)
        Text(occupation, style = MaterialTheme.typography.bodyMedium)
    }
}

// Enlaces a los perfiles de GitHub y LinkedIn del autor.
@Composable
fun ContactBlock(githubUser: String, linkedinUser: String, modifier: Modifier = Modifier) {
    // Read once during composition; the click lambdas below capture it.
    val uriHandler = LocalUriHandler.current
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Each profile address is the site's base path with the user name appended as passed.
        ContactLink(R.drawable.ic_github, "GitHub") { uriHandler.openUri("https://github.com/$githubUser") }
        ContactLink(R.drawable.ic_linkedin, "LinkedIn") { uriHandler.openUri("https://www.linkedin.com/in/$linkedinUser") }
    }
}

/**
 * One tappable row: a click anywhere on the icon or the label fires onClick.
 */
@Composable
private fun ContactLink(icon: Int, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Both the icon and the text carry the label.
        Image(painterResource(icon), contentDescription = label, modifier = Modifier.size(32.dp))
        Text(label, style = MaterialTheme.typography.bodyLarge)
    }
}
