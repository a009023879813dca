/*
 * Supplies an empty spacer row for a RecyclerView: a plain View that fills the parent's width and
 * has only a minimum height, which depends on the scene's metric.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

internal class CellSpaceViewHolder(context: Context) : RecyclerView.ViewHolder(View(context)) {
    init {
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.minimumHeight = run {
            // The context must be a SceneContext or this cast throws. Only the height of the
            // chosen DPSize is used.
            val dpSize = when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16F, 14F)
                Metric.WIDE -> DPSize(22F, 20F)
            }
            val pxSize = context.dpToPx(dpSize)
            // NORMAL gives 14 dp doubled, so 28 dp of space; WIDE gives 40 dp.
            pxSize.height * 2
        }
    }
}
