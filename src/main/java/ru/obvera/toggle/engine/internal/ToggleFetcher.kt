/*
 * Posts a JSON request built from context properties and toggle names to the configured server and
 * turns the HTTP outcome into a ToggleFetchResponse. getToggles builds the body with
 * buildRequestBody, enqueues an asynchronous OkHttp call and suspends until the callback resumes
 * the coroutine with Fetched, NotModified or Failed. The shared client gets 5-second connect and
 * read timeouts, and the config's hook can then change them. One Json instance is used both to
 * encode requests and to decode responses.
 */
package ru.obvera.toggle.engine.internal

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.lighthousegames.logging.logging

import ru.obvera.toggle.engine.ToggleFetcherConfig
import ru.obvera.toggle.engine.internal.data.ProxyApiRequest
import ru.obvera.toggle.engine.internal.data.ProxyApiResponse
import ru.obvera.toggle.engine.internal.data.ToggleFetchResponse

internal class ToggleFetcher(private val config: ToggleFetcherConfig) {
    /**
     * defaultConfig runs before config.setupHttpClient, so any timeouts the config sets override
     * the 5-second defaults.
     */
    private val httpClient: OkHttpClient = OkHttpClient
        .Builder()
        .defaultConfig()
        .apply { config.setupHttpClient(this) }
        .build()
    /**
     * ignoreUnknownKeys lets the server send fields that ProxyApiResponse does not declare without
     * failing the decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    @Suppress("IfThenToSafeAccess")
    public suspend fun getToggles(properties: Map<String, String>, toggles: Set<String>): ToggleFetchResponse =
        suspendCancellableCoroutine { continuation ->
            val request = Request.Builder()
                .post(buildRequestBody(properties, toggles))
                .url(config.serverUrl)
                .header("Authorization", config.clientKey)
                .build()

            val call = httpClient.newCall(request)
            // Registered before enqueue, so cancelling the suspended coroutine also cancels the
            // HTTP call that is in flight.
            continuation.invokeOnCancellation { call.cancel() }

            call.enqueue(object : Callback {
                // Connection errors and timeouts arrive here as IOException and are returned as
                // Failed instead of being thrown to the caller.
                override fun onFailure(call: Call, e: IOException) {
                    logger.error(e) { "Call failure" }
                    continuation.resume(ToggleFetchResponse.Failed(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response on every branch of the when below.
                    response.use {
                        // Branch order matters: 304 and 401 both lie outside 200..299, so they
                        // must match before the range test or they would be reported as unexpected
                        // responses.
                        when (response.code) {
                            304 -> continuation.resume(ToggleFetchResponse.NotModified)
                            401 -> {
                                logger.error { "Not authorized" }
                                continuation.resume(ToggleFetchResponse.Failed(Exception("Not authorized")))
                            }

                            !in 200..299 -> {
                                logger.error { "Unexpected response: ${response.code}" }
                                continuation.resume(ToggleFetchResponse.Failed(Exception("Unleash responded with ${response.code}")))
                            }

                            else -> {
                                val value = response.body ?: return
                                value.use {
                                    // runCatching covers both reading the body and decoding the
                                    // JSON, so either kind of error is resumed as Failed.
                                    json.runCatching {
                                        decodeFromString(ProxyApiResponse.serializer(), value.string())
                                    }
                                        .onSuccess { continuation.resume(ToggleFetchResponse.Fetched(it.toggles)) }
                                        .onFailure { continuation.resume(ToggleFetchResponse.Failed(it)) }
                                }
                            }
                        }
                    }
                }
            })
        }

    /**
     * Example: {"appName": "shop", "userId": "", "plan": "pro"} gives appName "shop", userId null
     * because the empty value is dropped, sessionId null, and properties {"plan": "pro"}.
     */
    private fun buildRequestBody(properties: Map<String, String>, toggles: Set<String>): RequestBody {
        // Works on a copy, so removing the three known keys leaves the caller's map untouched;
        // only the keys left over are sent as properties.
        val props = properties.toMutableMap().let { map ->
            ProxyApiRequest.Context(
                appName = map.remove("appName")?.takeIf { it.isNotEmpty() },
                userId = map.remove("userId")?.takeIf { it.isNotEmpty() },
                sessionId = map.remove("sessionId")?.takeIf { it.isNotEmpty() },
                properties = map
            )
        }
        val request = ProxyApiRequest(
            context = props,
            toggles = toggles
        )
        return json.encodeToString(request).toRequestBody("application/json".toMediaType())
    }

    private companion object {
        val logger = logging("ToggleFetcher")

        fun OkHttpClient.Builder.defaultConfig() =
            this
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
    }
}
