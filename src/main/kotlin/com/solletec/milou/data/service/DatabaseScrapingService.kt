/*
 * Rebuilds the file library from each console's listing pages, fetched with Jsoup. Every file link
 * becomes a DownloadableFileEntity with tags parsed from its name, and the results are stored per
 * console through replaceConsoleFiles. The work runs on the IO dispatcher and reports one progress
 * step per console; failures are collected instead of thrown.
 */
package com.solletec.milou.data.service

import com.solletec.milou.data.local.dao.DownloadableFileDao
import com.solletec.milou.data.local.entity.ConsoleEntity
import com.solletec.milou.data.local.entity.DownloadableFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.HttpStatusException
import org.jsoup.Jsoup
import java.net.URI
import javax.inject.Inject

/** Files stored by a rebuild, and each failed URL with its HTTP status (0 when none came). */
data class RebuildResult(val fileCount: Int, val failures: List<Pair<Int, String>>)

/** Fills the library from the consoles' directory listings (nginx autoindex, python http.server). */
class DatabaseScrapingService @Inject constructor(private val dao: DownloadableFileDao) {

    /** Replaces each console's files with those its URLs list; a console with a failed URL keeps its files. */
    suspend fun rebuild(consoles: List<ConsoleEntity>, onProgress: (Int) -> Unit): RebuildResult =
        withContext(Dispatchers.IO) {
            // Counts only files actually stored, not files listed for consoles that were skipped.
            var count = 0
            val failures = mutableListOf<Pair<Int, String>>()
            consoles.forEachIndexed { i, console ->
                val lists = console.urls.map { url ->
                    try {
                        // One list per URL, or null when fetching or parsing threw.
                        listFiles(console.id, url)
                    } catch (e: Exception) {
                        // HttpStatusException carries the status, e.g. 404; timeouts, malformed
                        // links and every other error are recorded as 0.
                        failures += ((e as? HttpStatusException)?.statusCode ?: 0) to url
                        null
                    }
                }
                // Every URL of a console must succeed, or one null leaves its stored files
                // untouched. A console with no URLs passes this check, and its files are replaced
                // by an empty list.
                if (null !in lists) {
                    // The null check above guarantees that every list is present here.
                    val files = lists.flatMap { it!! }
                    dao.replaceConsoleFiles(console.id, files)
                    count += files.size
                }
                // Called after each console whether it succeeded or not, with 1 up to
                // consoles.size, on an IO thread.
                onProgress(i + 1)
            }
            RebuildResult(count, failures)
        }

    /**
     * Skips links ending in "/", which covers sub-folders and ../, and resolves the rest against
     * the page URL. The size comes from the text after each link. maxBodySize(0) lets Jsoup read a
     * listing of any length.
     */
    private fun listFiles(consoleId: String, url: String) =
        Jsoup.connect(url).maxBodySize(0).get().select("a[href]")
            .filterNot { it.attr("href").endsWith("/") }
            .map { a ->
                val link = a.absUrl("href")
                // URI.path is decoded, so "Game%20(USA).zip" becomes "Game (USA).zip"; a malformed
                // link throws and fails the whole URL.
                val fileName = URI(link).path.substringAfterLast('/')
                val (name, tags, extension) = parseFileName(fileName)
                DownloadableFileEntity(
                    name = name, fileName = fileName, consoleId = consoleId, downloadUrl = link,
                    fileSize = parseSize(a.nextSibling()?.toString()), fileExtension = extension
                ) to tags
            }

    companion object {
        /**
         * TAG captures the text inside each pair of parentheses; EXTENSION captures the word
         * characters after a final dot; SIZE captures a number with an optional K, M, G or T
         * suffix.
         */
        private val TAG = Regex("""\(([^)]*)\)""")
        private val EXTENSION = Regex("""\.(\w+)$""")
        private val SIZE = Regex("""(\d+(?:\.\d+)?)([KMGT]?)""")

        /** "Game (USA) (Rev 1).zip" -> name "Game", tags [USA, Rev 1], extension "zip". */
        fun parseFileName(fileName: String): Triple<String, List<String>, String> {
            val extension = EXTENSION.find(fileName)?.groupValues?.get(1).orEmpty()
            // Drops the dot and the extension: "a.tar.gz" leaves the base "a.tar".
            val base = if (extension.isEmpty()) fileName else fileName.dropLast(extension.length + 1)
            val tags = TAG.findAll(base).map { it.groupValues[1].trim() }.toList()
            // Each tag group is replaced by a space and runs of spaces are collapsed, so "Game
            // (USA) (Rev 1)" yields "Game".
            return Triple(TAG.replace(base, " ").trim().replace(Regex("""\s+"""), " "), tags, extension)
        }

        /** The size that ends a listing line ("1234", "1.2M"), in bytes; 0 when there is none. */
        fun parseSize(text: String?): Long {
            // The size is the last space-separated word of the text after the link, so a trailing
            // "-" or any other non-matching word gives 0.
            val m = SIZE.matchEntire(text?.trim()?.substringAfterLast(' ') ?: "") ?: return 0
            // The suffix's index in " KMGT" times 10 is the shift, since shl binds looser than *:
            // "1.2M" gives 1.2 * 2^20 = 1258291 bytes, and a bare "1234" gives 1234.
            return (m.groupValues[1].toDouble() * (1L shl 10 * " KMGT".indexOf(m.groupValues[2]))).toLong()
        }
    }
}
