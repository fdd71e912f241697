/*
 * Seeds the manufacturers and consoles tables from a bundled JSON asset that maps each
 * manufacturer name to an array of console names. Ids come from slug, and inserts use IGNORE.
 * Running it again therefore adds only missing rows and leaves existing names and URLs as they
 * are.
 */
package com.solletec.milou.data.service

import android.content.Context
import com.solletec.milou.data.local.dao.ConsoleDao
import com.solletec.milou.data.local.dao.ManufacturerDao
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.ManufacturerEntity
import org.json.JSONObject
import javax.inject.Inject

/** Adds the manufacturers and consoles of assets/default_sources.json; existing ones stay as they are. */
class DefaultSourcesLoader @Inject constructor(
    private val manufacturerDao: ManufacturerDao,
    private val consoleDao: ConsoleDao
) {
    suspend fun loadDefaults(context: Context) {
        // Reads the whole asset into memory; a missing or malformed file throws out of this call.
        val json = JSONObject(context.assets.open(FILE).bufferedReader().use { it.readText() })
        for (manufacturer in json.keys()) {
            // The manufacturer's id is the slug of its name, and its consoles below reuse that
            // same slug as their manufacturerId.
            manufacturerDao.insertManufacturer(ManufacturerEntity(slug(manufacturer), manufacturer))
            val consoles = json.getJSONArray(manufacturer)
            for (i in 0 until consoles.length()) {
                val name = consoles.getString(i)
                // Consoles start with no URLs; when two names give the same slug, only the first
                // is kept.
                consoleDao.insertConsole(ConsoleEntity(slug(name), name, slug(manufacturer)))
            }
        }
    }

    companion object {
        private const val FILE = "default_sources.json"

        /** The id made from a name: "Game Boy Advance" -> "game_boy_advance". */
        fun slug(name: String): String = name.trim().lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
    }
}
