/*
 * Models a snippet of labelled items decoded from a JSON string with Gson and flattens it into one
 * line of text.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.Gson

data class TSRSnippet(
    val items: List<TSRSnippetItem>?,
    val type: String?
) {

    /**
     * For example, items (A,1),(B,null) give "A: 1 B: null"; null items give an empty string.
     */
    val text: String
        get() = items?.joinToString(separator = " ") { "${it.label}: ${it.text}" } ?: ""
}

fun String.parseTSRSnippetJson(gson: Gson): TSRSnippet? {
    return try {
        gson.fromJson(this, TSRSnippet::class.java)
    } catch (e : Exception) {
        null
    }
}
