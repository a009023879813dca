/*
 * Holds the nullable list of subscriptions from a backend reply.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.statePost

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.statePost.Subscriptions

data class SubscriptionsResponse(
    val subscriptions: List<Subscriptions>?
)
