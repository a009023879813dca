/*
 * This scroll listener asks a Pageable for the next page once the end of a linear list comes into
 * view.
 */
package ru.ixberix.migrant.core.common.uiConfigs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class RecyclerPaginationListener(
    private val pageableCallback: Pageable,
    private var disableCheckPageSize: Boolean = false
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        // With a non-linear layout manager all three counts fall back to 0, and 0 + 0 >= 0 passes.
        // Only the page size check can then block loading.
        val linearLayoutManager = layoutManager as? LinearLayoutManager
        val childCount = linearLayoutManager?.childCount ?: 0
        val itemCount = linearLayoutManager?.itemCount ?: 0
        // When nothing is visible this returns -1, and the firstVisibleItem >= 0 check below
        // rejects that case.
        val firstVisibleItem = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        // Example: with 10 items, first visible 4 and 6 children, 4 + 6 >= 10 holds, so with
        // pageSize 10 a page loads. With 9 items and pageSize 10 it does not, unless
        // disableCheckPageSize is set.
        if (!this.pageableCallback.isDownloading && this.pageableCallback.hasMore && childCount + firstVisibleItem >= itemCount
            && firstVisibleItem >= 0 && (disableCheckPageSize || itemCount >= this.pageableCallback.pageSize)
        ) {
            // Nothing here sets isDownloading. Later scroll events keep calling loadNextPage until
            // the Pageable sets it or clears hasMore.
            this.pageableCallback.loadNextPage()
        }
    }
}
