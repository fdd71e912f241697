/*
 * Turns a console id into a title-cased display name by splitting on underscores, hyphens and
 * spaces and dropping empty pieces.
 */
package com.solletec.milou.util

object ConsoleFormatter {
    /** "game_boy_advance" -> "Game Boy Advance". */
    fun getConsoleDisplayName(consoleId: String): String =
        consoleId.split('_', '-', ' ').filter { it.isNotEmpty() }
            .joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }
}
