package com.solletec.milou.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MilouTopBar(actions: @Composable () -> Unit = emptyTopBarContent) {
    TopAppBar(
        title = { Text(stringResource(R.string.topbar_title)) },
        navigationIcon = {
            Image(
                painter = painterResource(R.drawable.milou),
                contentDescription = stringResource(R.string.topbar_logo_desc),
                modifier = Modifier.padding(horizontal = 12.dp).size(36.dp)
            )
        },
        actions = { actions() }
    )
}
