/*
 * Adds a vertical-list margin decoration to a RecyclerView, turning dimension resource ids into
 * pixel margins.
 */
package ru.obvera.uikit.extensions

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import ru.obvera.uikit.adapter.decoration.VerticalLinearMarginItemDecoration

fun RecyclerView.addVerticalLinearMarginItemDecorator(
    @DimenRes marginInterElementRes: Int = 0,
    @DimenRes extraMarginVerticalRes: Int = 0,
    @DimenRes extraMarginHorizontalRes: Int = 0,
    @DimenRes extraMarginTopRes: Int = 0,
    @DimenRes extraMarginLeftRes: Int = 0,
    @DimenRes extraMarginRightRes: Int = 0,
    @DimenRes extraMarginBottomRes: Int = 0
) {
    // A resource id of 0 means "no margin"
    fun dimen(@DimenRes res: Int) = if (res == 0) 0 else resources.getDimension(res).toInt()

    // A non-zero vertical id overrides both top and bottom, and a non-zero horizontal id overrides
    // left and right; 0 ids give 0 px. Sizes are truncated, not rounded.
    val decorator = VerticalLinearMarginItemDecoration(
        marginInterElement = dimen(marginInterElementRes),
        extraMarginTop = dimen(if (extraMarginVerticalRes == 0) extraMarginTopRes else extraMarginVerticalRes),
        extraMarginLeft = dimen(if (extraMarginHorizontalRes == 0) extraMarginLeftRes else extraMarginHorizontalRes),
        extraMarginRight = dimen(if (extraMarginHorizontalRes == 0) extraMarginRightRes else extraMarginHorizontalRes),
        extraMarginBottom = dimen(if (extraMarginVerticalRes == 0) extraMarginBottomRes else extraMarginVerticalRes)
    )
    // Each call appends another decoration, so repeated calls stack margins.
    addItemDecoration(decorator)
}
