/*
 * Stores a list of URLs as newline-joined text and reads it back split on line breaks.
 */
package com.solletec.milou.data.local

import androidx.room.TypeConverter

// A console's URLs in its one TEXT column, one URL per line.
class UrlListConverter {
    @TypeConverter
    fun fromList(urls: List<String>): String = urls.joinToString("\n")

    /**
     * Blank lines are dropped, so "" gives an empty list and "a\n\nb" gives [a, b].
     */
    @TypeConverter
    fun toList(value: String): List<String> = value.lines().filter { it.isNotBlank() }
}
