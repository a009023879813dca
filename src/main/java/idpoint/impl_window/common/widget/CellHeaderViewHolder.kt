/*
 * Builds a RecyclerView holder whose item view is one AppCompatTextView styled as a title: toolbar
 * title appearance, primary text color, end ellipsizing and metric-based padding. Unlike the
 * footer holder, text is set plainly with no link handling, and the context must be a SceneContext
 * for the metric cast in init.
 */
package idpoint.impl_window.common.widget

import android.R
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

internal class CellHeaderViewHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {
    /**
     * The context the views are built with; it must be a SceneContext for the metric lookups below.
     */
    private val ctx: Context get() = itemView.context

    /**
     * A plain `as` cast, so any context that is not a SceneContext throws ClassCastException
     * already during init.
     */
    private val sceneContext: SceneContext get() = ctx as SceneContext

    private val sceneMetric: Metric get() = sceneContext.metric

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        textView.apply {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(R.style.TextAppearance_Material_Widget_Toolbar_Title)
            setTextColor(ctx.textColor())

            val size: DPSize = when (sceneMetric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
            val insets = DPInsets(size.width, size.height, size.width, size.height)
            // Sides and top are doubled while the bottom is halved: NORMAL (16, 14) gives 32dp
            // left and right, 28dp top and 7dp bottom; WIDE (22, 20) gives 44dp, 40dp and 10dp.
            insets.left *= 2
            insets.top *= 2
            insets.right *= 2
            insets.bottom /= 2
            setPadding(
                ctx.dpToPx(insets.left),
                ctx.dpToPx(insets.top),
                ctx.dpToPx(insets.right),
                ctx.dpToPx(insets.bottom),
            )
        }
    }

    /**
     * Getter-only with no backing field, so the init block above can use it despite the
     * declaration order.
     */
    private val textView: AppCompatTextView
        get() =
            itemView as AppCompatTextView

    /**
     * The getter converts whatever CharSequence the TextView holds to a String.
     */
    var text: String?
        get() = textView.text?.toString()
        set(value) {
            textView.text = value
        }

    /**
     * True centers the text horizontally; false restores the start alignment set in init.
     */
    fun setTitleCentered(value: Boolean) {
        textView.gravity = when (value) {
            true -> Gravity.CENTER_HORIZONTAL
            false -> Gravity.START
        }
    }
}
