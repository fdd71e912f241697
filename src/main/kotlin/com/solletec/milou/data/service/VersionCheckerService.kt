/*
 * Checks a JSON release feed for a version newer than the installed one. checkForUpdate fetches
 * and parses the feed on IO, strips a leading v from the tag and hands it to isNewer. The feed
 * address comes from a system property unless the caller passes one.
 */
package com.solletec.milou.data.service

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton

/** Asks the release feed (JSON with the latest release's `tag_name`) for the latest version. */
@Singleton
class VersionCheckerService @Inject constructor(private val gson: Gson) {

    /**
     * Only tag_name is read; Gson leaves it null when the field is absent.
     */
    private class Release(@SerializedName("tag_name") val tagName: String?)

    /** The latest version when it is newer than [installedVersion]; null when not or unreachable. */
    suspend fun checkForUpdate(installedVersion: String, feedUrl: String = releaseFeedUrl()): String? =
        withContext(Dispatchers.IO) {
            /**
             * runCatching also turns malformed JSON and a missing tag_name into null. Connect and
             * read each time out after 5 s.
             */
            runCatching {
                val connection = URL(feedUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                try {
                    connection.inputStream.reader().use { gson.fromJson(it, Release::class.java) }.tagName
                } finally {
                    connection.disconnect()
                }
            }.getOrNull()?.removePrefix("v")?.takeIf { isNewer(it, installedVersion) }
        }

    companion object {
        /** The setting that points the check at a feed: the system property, else a feed on this machine. */
        const val FEED_URL_PROPERTY = "milou.releaseFeedUrl"
        private const val DEFAULT_FEED_URL = "http://localhost:8000/release.json"
        private const val TIMEOUT_MS = 5000

        fun releaseFeedUrl(): String = System.getProperty(FEED_URL_PROPERTY) ?: DEFAULT_FEED_URL

        /** Compares dotted versions number by number ("1.10.0" is newer than "1.9.2"). */
        fun isNewer(latest: String, installed: String): Boolean {
            // Parts that are not numbers count as 0, so a tag of v1.2-beta compares as 1.0.
            val a = latest.split('.').map { it.toIntOrNull() ?: 0 }
            val b = installed.split('.').map { it.toIntOrNull() ?: 0 }
            // The shorter list is padded with zeros, so 1.2 against 1.2.0 is equal and gives
            // false. The first unequal part decides.
            for (i in 0 until maxOf(a.size, b.size)) {
                val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (diff != 0) return diff > 0
            }
            return false
        }
    }
}
