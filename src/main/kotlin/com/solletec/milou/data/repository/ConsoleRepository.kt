/*
 * Read-only singleton over ConsoleDao: Flows for screens that follow console changes, suspend
 * calls for single reads.
 */
package com.solletec.milou.data.repository

import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.ConsoleWithFileCount
import com.solletec.milou.data.local.entity.ConsoleEntity
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsoleRepository @Inject constructor(private val consoleDao: ConsoleDao) {
    /**
     * Live list, re-emitted on each change to the consoles table.
     */
    fun getAllConsoles(): Flow<List<ConsoleEntity>> = consoleDao.getAllConsoles()

    suspend fun getAllConsolesOnce(): List<ConsoleEntity> = consoleDao.getAllConsolesOnce()

    suspend fun getConsoleById(id: String): ConsoleEntity? = consoleDao.getConsoleById(id)

    /**
     * Per-console file totals, with zero for consoles that have no files.
     */
    fun getConsolesWithFileCount(): Flow<List<ConsoleWithFileCount>> =
        consoleDao.getConsolesWithFileCount()
}
