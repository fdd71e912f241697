package com.solletec.milou.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.solletec.milou.R

// Contenido vacío para un slot de la barra superior.
val emptyTopBarContent: @Composable () -> Unit = {}

// Icono de recarga tintado con el color primario del tema.
val reloadIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_retry),
        contentDescription = "Reload",
        tint = MaterialTheme.colorScheme.primary
    )
}

// Barra superior de la app: logo, título y un hueco de acciones.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun MilouTopBar(actions: @Composable () -> Unit = emptyTopBarContent) {
    androidx.compose.material3.TopAppBar(
        title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(R.string.topbar_title)) },
        navigationIcon = {
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.milou),
                contentDescription = androidx.compose.ui.res.stringResource(R.string.topbar_logo_desc),
                modifier = androidx.compose.ui.Modifier.padding(horizontal = 12.dp).size(36.dp)
            )
        },
        actions = { actions() }
    )
}
