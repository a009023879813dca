/*
 * A stateless feed item; as a data object it has one instance.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

data object FeedShimmer : FeedListContent
