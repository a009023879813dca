/*
 * Lists the feed list modes, each paired with a drawable for the feed item background; all three
 * use the same drawable.
 */
package ru.obvera.ixberix.migrant.feature.feeddomain.navigation

import androidx.annotation.DrawableRes
import ru.ixberix.migrant.feature.feeddomain.R

enum class FeedListFragmentMode(
    @DrawableRes
    val feedBackgroundItem: Int
) {
    ALL(
        feedBackgroundItem = R.drawable.bg_feeds_item,
    ),
    ARCHIVE(
        feedBackgroundItem = R.drawable.bg_feeds_item
    ),
    OFFLINE(
        feedBackgroundItem = R.drawable.bg_feeds_item
    ),
}
