/*
 * Checks the listing parsers on DatabaseScrapingService's companion. parseFileName splits a name
 * into title, bracketed tags and extension; parseSize reads the size at the end of a listing line.
 */
package com.solletec.milou.data.service

import com.solletec.milou.data.service.DatabaseScrapingService.Companion.parseFileName
import com.solletec.milou.data.service.DatabaseScrapingService.Companion.parseSize
import org.junit.Assert.assertEquals
import org.junit.Test

class ListingParseTest {
    @Test
    fun namesTagsAndExtensions() {
        // Tags come out in order, and the text after the last dot is the extension.
        assertEquals(Triple("Game", listOf("USA", "Rev 1"), "zip"), parseFileName("Game (USA) (Rev 1).zip"))
        // Tags inside the name leave one space; commas stay inside a tag.
        assertEquals(Triple("Game Disc 1", listOf("Europe", "En,Fr"), "7z"), parseFileName("Game (Europe) Disc 1 (En,Fr).7z"))
        // A name ending in a tag has no extension; only the last dot part is the extension.
        assertEquals(Triple("Plain.v2", listOf("Beta"), ""), parseFileName("Plain.v2 (Beta)"))
        assertEquals(Triple("archive.tar", emptyList<String>(), "gz"), parseFileName("archive.tar.gz"))
    }

    @Test
    fun sizesAtTheEndOfListingLines() {
        // 1.5K is 1.5 × 1024 = 1536, and 1.2M is 1.2 × 1,048,576 = 1,258,291.2, kept as 1258291. A
        // dash, a line ending in a time and null all give 0.
        assertEquals(
            listOf(1234L, 1536L, 1258291L, 0L, 0L, 0L),
            listOf("  01-Jan-2025 10:00   1234\n", " 1.5K", "1.2M", " -", "01-Jan-2025 10:00", null).map(::parseSize)
        )
    }
}
