/*
 * Holds one required Simple value; PrintDisclaimerPost carries it as its optional filter.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class Filter(
    val simple: Simple
)
