package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

data class TSRSnippet(
    val items: List<TSRSnippetItem>?,
    val type: String?
) {

    /**
     * Joins items as "label: text" with spaces, e.g. "A: x B: y". A null items list gives "".
     */
    val text: String
        get() = items?.joinToString(separator = " ") { "${it.label}: ${it.text}" } ?: ""
}
