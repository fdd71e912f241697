/*
 * Decides where a console's downloads go and opens files there through the Storage Access
 * Framework. folderFor picks the target folder from the settings, createFile walks or creates a
 * path of sub-folders beneath it, and openOutput and openInput give streams on the resulting
 * documents. Existing folders and files are reused by name.
 */
package com.solletec.milou.data.service

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract.Document
import androidx.documentfile.provider.DocumentFile
import com.solletec.milou.R
import com.solletec.milou.data.repository.ConsoleRepository
import com.solletec.milou.data.repository.SettingsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject

/** Writes downloads through the storage framework into the picked folders. */
class DownloadFileManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val settingsRepository: SettingsRepository,
    private val consoleRepository: ConsoleRepository
) {
    /** The console's own folder, else a sub-folder named after it when "separate by console" is on, else the download folder. */
    suspend fun folderFor(consoleId: String): DocumentFile {
        // A console's own folder wins over everything, including the separate-by-console option.
        val own = settingsRepository.consoleDownloadPaths.first()[consoleId]
        val uri = own ?: settingsRepository.downloadDirectory.first()
            ?: throw IOException(context.getString(R.string.msg_configure_directory))
        // The stored value must be a tree URI; fromTreeUri builds the root document from it.
        val folder = DocumentFile.fromTreeUri(context, Uri.parse(uri))!!
        // An unknown console id leaves files in the plain download folder, since the lookup
        // returns null.
        val console = if (own == null && settingsRepository.separateByConsole.first()) consoleRepository.getConsoleById(consoleId) else null
        return if (console == null) folder else child(folder, console.name, Document.MIME_TYPE_DIR)
    }

    /** Finds or creates the file at [path] (folders split by "/") under [folder]. */
    fun createFile(folder: DocumentFile, path: String): DocumentFile {
        // "Roms/Disk 1/game.bin" gives the folders Roms and Disk 1, then the file. Empty segments
        // from "//" are ignored, and the path needs at least one segment.
        val parts = path.split('/').filter { it.isNotEmpty() }
        val parent = parts.dropLast(1).fold(folder) { dir, name -> child(dir, name, Document.MIME_TYPE_DIR) }
        return child(parent, parts.last(), context.getString(R.string.mime_octet_stream))
    }

    /**
     * findFile reuses an entry with that display name and creates one only when none exists; a
     * null from the provider becomes an IOException.
     */
    private fun child(dir: DocumentFile, name: String, mime: String) = dir.findFile(name) ?: dir.createFile(mime, name)
        ?: throw IOException(context.getString(R.string.msg_failed_create_file, name))

    /**
     * Mode "wt" truncates, so a reused file is overwritten rather than keeping old bytes at its
     * end; any exception or null becomes one IOException.
     */
    fun openOutput(file: DocumentFile): OutputStream =
        runCatching { context.contentResolver.openOutputStream(file.uri, "wt") }.getOrNull()
            ?: throw IOException(context.getString(R.string.msg_failed_output_stream, file.name))

    fun openInput(file: DocumentFile): InputStream = context.contentResolver.openInputStream(file.uri)!!

    /**
     * Nothing happens when the URI yields no document.
     */
    fun delete(uri: String) {
        DocumentFile.fromSingleUri(context, Uri.parse(uri))?.delete()
    }
}
