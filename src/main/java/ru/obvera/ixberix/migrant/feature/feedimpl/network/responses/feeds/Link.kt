/*
 * Holds a link address together with the text shown for it.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class Link(
    val link: String?,
    val text: String?
)
