/*
 * Wraps a LoadingIndicatorView in a PlainCellViewHolder, applying setupCellAppearance to the view
 * before the holder is built. setupCellAppearance first applies the view's own setupAppearance and
 * then sets padding by the scene metric.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import iit.trustx.view.LoadingIndicatorView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

internal class CellLoadingIndicatorViewHolder(context: Context) : PlainCellViewHolder(
    LoadingIndicatorView(context)
        .apply {
            setupCellAppearance()
        }
)

/**
 * Requires the view's context to be a SceneContext, or the cast throws; padding is 16dp by 14dp on
 * NORMAL and 22dp by 20dp on WIDE, with the height not halved as it is in the footer holder.
 */
fun LoadingIndicatorView.setupCellAppearance() {
    setupAppearance()

    val padding = when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(16F, 14F)
        Metric.WIDE -> DPSize(22F, 20F)
    }.let { size -> DPInsets(size.width, size.height, size.width, size.height) }
    setPadding(
        context.dpToPx(padding.left),
        context.dpToPx(padding.top),
        context.dpToPx(padding.right),
        context.dpToPx(padding.bottom)
    )
}
