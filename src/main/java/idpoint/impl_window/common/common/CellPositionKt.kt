/*
 * Maps an item's index within a group to a CellPosition and supplies group-cell insets, picked per
 * Metric in dp and converted to pixels. The Context must be a SceneContext or the cast throws.
 */
package idpoint.impl_window.common.common

import android.content.Context
import android.util.Size

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

/**
 * Example with three items: index 0 is LEADING, 1 is ANY, 2 is TRAILING; a lone item is SINGLE.
 */
fun cellPositionForItem(itemIndex: Int, numberOfItems: Int): CellPosition = when {
    itemIndex == 0 -> when {
        numberOfItems == 1 -> CellPosition.SINGLE
        else -> CellPosition.LEADING
    }

    itemIndex == numberOfItems - 1 -> CellPosition.TRAILING
    else -> CellPosition.ANY
}

val Context.layoutGroupCellBackgroundInsets: Size
    get() = dpToPx((this as SceneContext).metric.layoutGroupCellBackgroundInsets)

val Metric.layoutGroupCellBackgroundInsets: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(16f, 14f)
        Metric.WIDE -> DPSize(22f, 20f)
    }

val Context.layoutGroupCellContentInsets: Size
    get() = dpToPx((this as SceneContext).metric.layoutGroupCellContentInsets)

val Metric.layoutGroupCellContentInsets: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(12f, 8f)
        Metric.WIDE -> DPSize(16f, 12f)
    }
