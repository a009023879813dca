/*
 * Downloads a URL with OkHttp on the IO dispatcher, sending the given cookies, and streams the
 * body into FileWriter. Every failure, HTTP status or I/O, becomes FileWriteState.Failure instead
 * of an exception.
 */
package ru.ixberix.migrant.core.common.download

import android.content.Context
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloadHandler(
    private val context: Context,
    private val fileWriter: FileWriter,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun downloadFile(
        url: String,
        fileName: String,
        cookies: Map<String, String>
    ): FileWriteState = withContext(ioDispatcher) {
        try {
            val inputStream = downloadContent(url, cookies)
            // use closes the body stream after writing, which also releases the OkHttp response.
            inputStream.use { fileWriter.writeFile(it, context, fileName, true) }
        } catch (e: Exception) {
            FileWriteState.Failure
        }
    }

    private fun downloadContent(url: String, cookies: Map<String, String>): InputStream {
        // A new client is built on each call, with an interceptor that stamps the Cookie header
        // onto every request.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder()
                    .addHeader("Cookie", formatCookies(cookies))
                    .build())
            }
            .build()

        val request = Request.Builder().url(url).build()
        // Only a successful response with a body is streamed. An error status or a missing
        // body throws.
        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            // Closed before throwing so the connection is released; on success the open body
            // stream passes to the caller.
            response.close()
            throw IOException("Unexpected status ${response.code}")
        }
        return response.body?.byteStream() ?:
        throw IOException("Empty response")
    }

    private fun formatCookies(cookies: Map<String, String>): String =
        cookies.entries.joinToString("; ") { "${it.key}=${it.value}" }
}
