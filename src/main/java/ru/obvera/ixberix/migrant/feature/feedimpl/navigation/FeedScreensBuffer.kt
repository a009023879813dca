package ru.obvera.ixberix.migrant.feature.feedimpl.navigation

import android.os.Bundle
import javax.inject.Inject
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed

/**
 * Позволяет навигационному экрану "ленты" получать элемент ленты в виде модели при переходе
 * по дипиплинку на экран "деталки" сообщения
 */
class FeedScreensBuffer @Inject constructor() {
    /**
     * Read-once: the getter returns the stored feed and clears it, so a second read yields null.
     */
    var feed: Feed? = null
        get() {
            return field.also { field = null }
        }

    var data: Bundle? = null
        get() {
            // Returns a copy of the stored bundle and then clears it. Later reads get null, and
            // changes to the copy do not reach the stored bundle.
            return field
                ?.let { Bundle(it) }
                .also { field = null }
        }
}
