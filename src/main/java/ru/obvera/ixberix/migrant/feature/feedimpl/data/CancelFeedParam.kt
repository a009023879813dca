/*
 * Pairs an extId with a serviceId as the parameters for cancelling a feed.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data

data class CancelFeedParam(val extId: String, val serviceId: String)
