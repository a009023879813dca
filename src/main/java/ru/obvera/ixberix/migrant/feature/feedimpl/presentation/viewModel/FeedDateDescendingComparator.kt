/*
 * Orders feeds newest first by comparing date.time values with the arguments swapped, so larger
 * values sort earlier.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel

import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed

class FeedDateDescendingComparator : Comparator<Feed> {
    override fun compare(o1: Feed, o2: Feed): Int {
        return compareValues(o2.date.time, o1.date.time)
    }
}
