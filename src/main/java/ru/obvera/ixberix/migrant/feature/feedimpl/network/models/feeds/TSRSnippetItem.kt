/*
 * One nullable label and text pair that TSRSnippet.text renders as "label: text".
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

data class TSRSnippetItem(
    val label: String?,
    val text: String?
)
