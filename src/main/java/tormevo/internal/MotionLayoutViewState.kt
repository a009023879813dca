/*
 * Describes a snapshot of child views in layout order, along with which of them are newly added
 * and which are being removed, and answers neighbour queries about them. The iterate functions
 * walk the added, removed or all views and pass each one to a callback together with its nearest
 * preceding and following view. Removed views can optionally be skipped as neighbours. The
 * index-based prevView and nextView do the scanning; the view-based overloads first locate the
 * view in allViews and throw if it is absent.
 */
package tormevo.internal

import android.view.View

internal class MotionLayoutViewState(
    private val allViews: List<View>,
    private val addedView: List<View>,
    private val removedViews: List<View>
) {
    val isEmpty: Boolean
        get() {
            return allViews.isEmpty()
        }

    val viewCount: Int
        get() {
            return allViews.size
        }

    val addedViewCount: Int
        get() {
            return addedView.size
        }

    val removedViewCount: Int
        get() {
            return removedViews.size
        }

    /**
     * True when the added and removed counts add up to the total, for example 4 views with 2 added
     * and 2 removed; this means no view stays put only when the two lists are disjoint and both
     * drawn from allViews.
     */
    val isFullReplace: Boolean
        get() {
            val addedCount = addedViewCount
            val oldCount = removedViewCount
            return viewCount == addedCount + oldCount
        }

    /**
     * Linear lookup by equals over the added list.
     */
    fun isAddedView(view: View): Boolean {
        return addedView.contains(view)
    }

    fun isRemovedView(view: View): Boolean {
        return removedViews.contains(view)
    }

    /**
     * skipRemoved only changes which neighbours are reported; every added view is visited, and
     * each must be in allViews or the neighbour lookup throws.
     */
    fun iterateAddedViews(
        skipRemoved: Boolean = true,
        action: (MotionLayoutViewState, View, View?, View?) -> Unit
    ) {
        for (addedView in this.addedView) {
            action(
                this,
                addedView,
                prevView(addedView, skipRemoved),
                nextView(addedView, skipRemoved)
            )
        }
    }

    /**
     * Removed views are visited here even when skipRemoved is set; the flag only hides other
     * removed views from the neighbour lookup.
     */
    fun iterateRemovedViews(
        skipRemoved: Boolean = true,
        action: (MotionLayoutViewState, View, View?, View?) -> Unit
    ) {
        for (removedView in removedViews) {
            action(
                this,
                removedView,
                prevView(removedView, skipRemoved),
                nextView(removedView, skipRemoved)
            )
        }
    }

    /**
     * With skipRemoved, removed views are neither visited nor reported as neighbours, so for [A,
     * B(removed), C] the callback receives (A, null, C) and then (C, A, null).
     */
    fun iterateViews(
        skipRemoved: Boolean = true,
        action: (MotionLayoutViewState, View, View?, View?) -> Unit
    ) {
        for ((index, view) in allViews.withIndex()) {
            if (isRemovedView(view) && skipRemoved) {
                continue
            }
            action(
                this,
                view,
                prevView(index, skipRemoved),
                nextView(index, skipRemoved)
            )
        }
    }

    /**
     * Filters the same way as the neighbour variant but passes the index into allViews, so the
     * indices skip numbers when removed views are dropped.
     */
    fun iterateViews(
        skipRemoved: Boolean = true,
        action: (MotionLayoutViewState, Int, View) -> Unit
    ) {
        for ((index, view) in allViews.withIndex()) {
            if (isRemovedView(view) && skipRemoved) {
                continue
            }
            action(this, index, view)
        }
    }

    /**
     * Scans backwards starting from the slot before viewIndex; returns null when no view
     * qualifies, including when viewIndex is 0.
     */
    private fun prevView(viewIndex: Int, skipRemoved: Boolean = true): View? {
        for (i in viewIndex - 1 downTo 0) {
            val view = allViews[i]
            if (skipRemoved && isRemovedView(view)) {
                continue
            }
            return view
        }
        return null
    }

    private fun nextView(viewIndex: Int, skipRemoved: Boolean = true): View? {
        // When viewIndex is the last index the range is empty and the result is null.
        for (i in viewIndex + 1..allViews.lastIndex) {
            val view = allViews[i]
            if (skipRemoved && isRemovedView(view)) {
                continue
            }
            return view
        }
        return null
    }

    private fun prevView(view: View, skipRemoved: Boolean = true): View? {
        // indexOf returns the first equal view, so a view that appears twice resolves to its first
        // position.
        val index = allViews.indexOf(view).takeIf { it != -1 }
            ?: throw IllegalArgumentException("View not found")

        return prevView(index, skipRemoved)
    }

    private fun nextView(view: View, skipRemoved: Boolean = true): View? {
        val index = allViews.indexOf(view).takeIf { it != -1 }
            ?: throw IllegalArgumentException("View not found")

        return nextView(index, skipRemoved)
    }
}
