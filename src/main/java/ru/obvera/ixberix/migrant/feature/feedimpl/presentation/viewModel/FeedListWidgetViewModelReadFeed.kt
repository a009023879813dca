/*
 * Marks an unread feed as read through the use case on the UI dispatcher; on success it decrements
 * the unread count and updates the list, and on failure it only logs the error.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel

import kotlinx.coroutines.withContext
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.remove
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed

/**
 * Чтение фида из списка
 * @param feed - фид из списка
 * @param position - позиция фида
 */
private suspend fun FeedListWidgetViewModel.readFeed(feed: Feed, position: Int) {
	if (feed.unread) withContext(uiDispatcher) {
		readFeedUsecase(feed.id)
			.onSuccess {
				if (feed.unread) deIncrementUnreadMessage(feed)
				// Under the unread filter the read feed no longer belongs, so it is removed, and a
				// list left empty goes to resolveEmptyFeeds.
				if (isUnreadFilterSelected()) {
					_feeds.remove(feed)
					if (isFeedListEmpty()) {
						resolveEmptyFeeds()
					}
				} else {
					feed.unread = false
					_itemPositionToBeUpdated.value = Event(position)
				}
			}
			.onFailure { FeedListWidgetViewModel.logger.e { it.message ?: it.cause?.message ?: "" } }
	}
}
