/*
 * Refreshes the widget's filter list on each emission, with no lifecycle gating, so collection
 * lasts as long as the calling coroutine.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import kotlinx.coroutines.flow.Flow

internal suspend fun <T> observeFilterListUpdates(flow: Flow<T>, widget: FeedListFragmentWidget) { flow.collect(FilterListUpdateCollector(widget)) }
