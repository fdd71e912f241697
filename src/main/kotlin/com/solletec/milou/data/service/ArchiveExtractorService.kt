/*
 * Unpacks a zip stream by handing each file entry's path to an output factory that the caller
 * supplies.
 */
package com.solletec.milou.data.service

import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream
import javax.inject.Inject

class ArchiveExtractorService @Inject constructor() {
    /** Writes every file entry of the zip [input] to the stream [open] returns for its path. */
    fun extract(input: InputStream, open: (String) -> OutputStream) = ZipInputStream(input).use { zip ->
        generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entry ->
            open(entry.name).use { zip.copyTo(it) }
        }
    }
}
