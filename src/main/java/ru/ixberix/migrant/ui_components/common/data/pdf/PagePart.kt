/*
 * Describes one rendered piece of a page: the page index, its bitmap, its bounds relative to the
 * page, a thumbnail flag and a mutable cache order.
 */
package ru.ixberix.migrant.ui_components.common.data.pdf

import android.graphics.Bitmap
import android.graphics.RectF

internal data class PagePart(
    val page: Int,
    val renderedBitmap: Bitmap?,
    val pageRelativeBounds: RectF,
    val isThumbnail: Boolean,
    var cacheOrder: Int
) {
    /**
     * Identity is only page plus bounds, so two parts of page 2 with equal bounds are equal even
     * if one is a thumbnail with a different bitmap.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PagePart
        if (page != other.page) return false
        return pageRelativeBounds == other.pageRelativeBounds
    }

    /**
     * Hashes the same two fields as equals, so changing cacheOrder never moves a part within a
     * hash-based collection.
     */
    override fun hashCode(): Int {
        return 31 * page + pageRelativeBounds.hashCode()
    }

    override fun toString(): String {
        return "PagePart(page=$page, renderedBitmap=$renderedBitmap, pageRelativeBounds=$pageRelativeBounds, isThumbnail=$isThumbnail, cacheOrder=$cacheOrder)"
    }
}
