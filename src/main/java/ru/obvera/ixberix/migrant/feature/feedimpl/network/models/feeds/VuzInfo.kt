/*
 * Holds an optional university name read from a feed response.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

data class VuzInfo(
    val vuzName: String?
)
