/*
 * Helper for locating a RecyclerView nested inside a view hierarchy.
 */
package idpoint.impl_window.common.root_fragment.pocket

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal fun ViewGroup.findFirstDescendantRecycler(): RecyclerView? {
    var parentView: ViewGroup = this
    while (parentView.childCount > 0) {
        // Follows only first children; a non-ViewGroup first child or an empty group ends the
        // search with null.
        val firstChild = parentView.getChildAt(0) as? ViewGroup  ?: return null
        if (firstChild is RecyclerView) {
            return firstChild
        }
        parentView = firstChild
    }
    return null
}
