/*
 * Room access to manufacturers, ordered by name for display and keyed by string ids made from
 * their names.
 */
package com.solletec.milou.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solletec.milou.data.local.entity.ManufacturerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ManufacturerDao {
    /**
     * Emits again after every change to the manufacturers table.
     */
    @Query("SELECT * FROM manufacturers ORDER BY name COLLATE NOCASE")
    fun getAllManufacturers(): Flow<List<ManufacturerEntity>>

    @Query("SELECT * FROM manufacturers WHERE id = :id")
    suspend fun getManufacturerById(id: String): ManufacturerEntity?

    // An existing manufacturer with the same id is kept.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertManufacturer(manufacturer: ManufacturerEntity): Long

    @Update
    suspend fun updateManufacturer(manufacturer: ManufacturerEntity)

    /**
     * Consoles carry manufacturerId without a foreign key, so they stay until
     * ConsoleDao.deleteConsolesByManufacturer removes them.
     */
    @Query("DELETE FROM manufacturers WHERE id = :id")
    suspend fun deleteManufacturer(id: String)
}
