/*
 * Room access to the consoles table. Live Flows serve screens that must follow changes, one-shot
 * suspend reads serve work such as a rebuild, and writes are keyed by the console's string id.
 * Deleting a console also removes its downloadable files through their CASCADE foreign key.
 */
package com.solletec.milou.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.solletec.milou.data.local.entity.ConsoleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ConsoleDao {
    /**
     * Re-emits the whole list whenever the consoles table changes; NOCASE sorts without regard to
     * letter case.
     */
    @Query("SELECT * FROM consoles ORDER BY name COLLATE NOCASE")
    fun getAllConsoles(): Flow<List<ConsoleEntity>>

    @Query("SELECT * FROM consoles ORDER BY name COLLATE NOCASE")
    suspend fun getAllConsolesOnce(): List<ConsoleEntity>

    @Query("SELECT * FROM consoles WHERE id = :id")
    suspend fun getConsoleById(id: String): ConsoleEntity?

    // IGNORE, never REPLACE: replacing a console row would cascade-delete its files.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertConsole(console: ConsoleEntity): Long

    /**
     * Matches the row by id; when no such console exists nothing is inserted.
     */
    @Update
    suspend fun updateConsole(console: ConsoleEntity)

    @Query("DELETE FROM consoles WHERE id = :id")
    suspend fun deleteConsole(id: String)

    /**
     * Removes only console rows; the manufacturer row itself is removed through ManufacturerDao.
     */
    @Query("DELETE FROM consoles WHERE manufacturerId = :manufacturerId")
    suspend fun deleteConsolesByManufacturer(manufacturerId: String)

    /**
     * The LEFT JOIN keeps consoles without files, and COUNT(f.id) skips their NULL row, so they
     * report 0 rather than 1.
     */
    @Query(
        "SELECT c.id AS id, COUNT(f.id) AS fileCount FROM consoles c " +
            "LEFT JOIN downloadable_files f ON f.consoleId = c.id " +
            "GROUP BY c.id ORDER BY c.name COLLATE NOCASE"
    )
    fun getConsolesWithFileCount(): Flow<List<ConsoleWithFileCount>>
}
