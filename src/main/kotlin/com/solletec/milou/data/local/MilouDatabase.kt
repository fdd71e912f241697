/*
 * Room database holding manufacturers, consoles, downloadable files with their tags, and a
 * full-text index of file names. The DAOs it hands out are how the rest of the code reaches these
 * tables.
 */
package com.solletec.milou.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.DownloadableFileDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import com.solletec.milou.data.local.entity.FileTagEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import com.solletec.milou.data.local.queries.DownloadableFileFts

/**
 * Room checks the stored schema on open, so changing any entity's columns requires raising
 * version.
 */
@Database(
    entities = [
        ManufacturerEntity::class,
        ConsoleEntity::class,
        DownloadableFileEntity::class,
        FileTagEntity::class,
        DownloadableFileFts::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * This converter lets ConsoleEntity keep its URL list in one column.
 */
@TypeConverters(UrlListConverter::class)
abstract class MilouDatabase : RoomDatabase() {
    abstract fun downloadableFileDao(): DownloadableFileDao
    abstract fun consoleDao(): ConsoleDao
    abstract fun manufacturerDao(): ManufacturerDao
}
