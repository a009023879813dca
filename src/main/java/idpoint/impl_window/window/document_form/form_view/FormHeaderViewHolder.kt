/*
 * Wraps a single text view as a RecyclerView row showing a heading: full width, content height,
 * toolbar title style, text color from the context helper, ellipsized at the end. Padding comes
 * from metric-based insets with extra space on top, and the text property reads and writes the
 * view directly.
 */
package idpoint.impl_window.window.document_form.form_view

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

class FormHeaderViewHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {

    init {
        itemView.run {
            // Lets the row fill the list width and grow only as tall as its text.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val itemView = itemView as AppCompatTextView
        itemView.run {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(
                android.R.style.TextAppearance_Material_Widget_Toolbar_Title
            )
            setTextColor(
                context.textColor()
            )

            // Base insets use width for left and right and height for top and bottom, and the
            // apply block adds more on top. NORMAL gives 12, 22, 12, 8 dp; WIDE gives 16, 32, 16,
            // 12 dp.
            val insets = run {
                // The context must be a SceneContext, or this cast throws.
                val inset = when ((context as SceneContext).metric) {
                    Metric.NORMAL ->
                        DPSize(12f, 8f)

                    Metric.WIDE ->
                        DPSize(16f, 12f)
                }
                DPInsets(inset.width, inset.height, inset.width, inset.height)
            }.apply {
                val inset = when ((context as SceneContext).metric) {
                    Metric.NORMAL ->
                        DPSize(16f, 14f)

                    Metric.WIDE ->
                        DPSize(22f, 20f)
                }
                top += inset.height
            }

            val px = context.dpToPx(insets.left)
            val py1 = context.dpToPx(insets.top)
            val px2 = context.dpToPx(insets.right)
            val py2 = context.dpToPx(insets.bottom)

            setPadding(px, py1, px2, py2)
        }
    }

    var text: String?
        get() {
            return (itemView as AppCompatTextView).text?.toString()
        }
        set(value) {
            (itemView as AppCompatTextView).text = value
        }
}
