package com.solletec.milou.di

// Nombre del archivo de preferencias de ajustes.
@Suppress("SpellCheckingInspection")
private const val SETTINGS_PREFERENCES = "settings_preferences"
