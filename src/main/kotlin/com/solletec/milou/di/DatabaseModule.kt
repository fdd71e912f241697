/*
 * Provides Hilt wiring for storage and the app-wide services: one Room database, its DAOs taken
 * from it, and the repository interfaces bound to their implementations.
 */
package com.solletec.milou.di

import android.content.Context
import androidx.room.Room
import com.solletec.milou.data.local.MilouDatabase
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.DownloadableFileDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.repository.DownloadRepository
import com.solletec.milou.data.repository.DownloadRepositoryImpl
import com.solletec.milou.data.repository.SettingsRepository
import com.solletec.milou.data.repository.SettingsRepositoryImpl
import com.solletec.milou.data.service.ArchiveExtractorService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * The file name Room opens; changing it points the app at a new, empty database.
     */
    const val DATABASE_NAME = "milou_database"

    /**
     * Singleton, so every DAO comes from the same database instance.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): MilouDatabase =
        Room.databaseBuilder(context, MilouDatabase::class.java, DATABASE_NAME).build()

    /**
     * Unscoped: each injection asks the single database for the DAO.
     */
    @Provides
    fun provideDownloadableFileDao(db: MilouDatabase): DownloadableFileDao = db.downloadableFileDao()

    @Provides
    fun provideConsoleDao(db: MilouDatabase): ConsoleDao = db.consoleDao()

    @Provides
    fun provideManufacturerDao(db: MilouDatabase): ManufacturerDao = db.manufacturerDao()

    /**
     * Binds the interface to the injected implementation, so every DownloadRepository user shares
     * one instance.
     */
    @Provides
    @Singleton
    fun provideDownloadRepository(downloadRepositoryImpl: DownloadRepositoryImpl): DownloadRepository =
        downloadRepositoryImpl

    @Provides
    @Singleton
    fun provideSettingsRepository(settingsRepositoryImpl: SettingsRepositoryImpl): SettingsRepository =
        settingsRepositoryImpl

    /**
     * Built directly with no arguments and kept as one instance for the app.
     */
    @Provides
    @Singleton
    fun provideArchiveExtractorService(): ArchiveExtractorService = ArchiveExtractorService()
}
