package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.Gson

/**
 * Any parse failure yields null instead of throwing, so callers must handle null.
 */
fun String.parseTSRSnippetJson(gson: Gson): TSRSnippet? {
    return try {
        gson.fromJson(this, TSRSnippet::class.java)
    } catch (e : Exception) {
        null
    }
}
