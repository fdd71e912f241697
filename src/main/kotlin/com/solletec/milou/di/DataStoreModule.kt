/*
 * Hands the app's settings Preferences DataStore to Hilt, which builds it from the application
 * context and shares one instance with every injection site.
 */
package com.solletec.milou.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

// Nombre del archivo de preferencias de ajustes.
@Suppress("SpellCheckingInspection")
private const val SETTINGS_PREFERENCES = "settings_preferences"

/**
 * The delegate keeps one DataStore per process for this file, since opening a second DataStore on
 * the same file at the same time throws.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = SETTINGS_PREFERENCES)

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {
    // @Singleton together with the cached delegate keeps each consumer on the same store.
    @Provides
    @Singleton
    fun provideSettingsDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        context.settingsDataStore
}
