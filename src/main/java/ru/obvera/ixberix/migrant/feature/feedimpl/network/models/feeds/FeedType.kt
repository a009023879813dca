/*
 * Lists the four kinds of feed item as plain constants without wire names.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

enum class FeedType {
    ORDER, EQUEUE, GEPS, INFO
}
