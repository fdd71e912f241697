/*
 * Makes the single HTTP request a download needs and returns the connection only after its status
 * check passes, so callers can go straight to reading the body.
 */
package com.solletec.milou.data.service

import android.content.Context
import com.solletec.milou.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

class DownloadHttpClient @Inject constructor() {
    /** Opens a GET on [url] with the app's headers; an HTTP error status throws with R.string.msg_http_error. */
    fun open(context: Context, url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = context.getString(R.string.http_method_get)
            setRequestProperty("User-Agent", context.getString(R.string.http_user_agent))
            setRequestProperty("Accept", context.getString(R.string.http_accept))
            // Reading responseCode sends the request, so every header must be set above this line.
            // A 404, for example, disconnects here and throws.
            val code = responseCode
            if (code !in 200..299) {
                disconnect()
                throw IOException(context.getString(R.string.msg_http_error, code, url))
            }
        }
}
