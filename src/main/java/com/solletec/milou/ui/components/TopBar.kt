package com.solletec.milou.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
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
