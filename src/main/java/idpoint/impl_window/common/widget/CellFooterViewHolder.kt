/*
 * Builds a RecyclerView holder whose item view is one AppCompatTextView, styled in init with full
 * width, wrapping height, small text, secondary text color, status-colored links and padding
 * picked by the scene metric. Setting text goes through setHypertext with a tap callback: the link
 * is first offered to textLinkHandler and, if not consumed, turned into an Intent and started. The
 * context must be a SceneContext, or the cast in init throws before the holder exists.
 */
package idpoint.impl_window.common.widget

import android.R
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor
import iit.trustlib.helper.toUriOrNull
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setHypertext

internal class CellFooterViewHolder(context: Context) : RecyclerView.ViewHolder(AppCompatTextView(context)) {
    /**
     * The context the views are built with; it must be a SceneContext for the metric lookups below.
     */
    private val ctx: Context get() = itemView.context

    /**
     * A plain `as` cast, so a context of any other type throws ClassCastException on first use,
     * which is already in init.
     */
    private val sceneContext: SceneContext get() = ctx as SceneContext

    private val sceneMetric: Metric get() = sceneContext.metric

    init {
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        textView.apply {
            gravity = Gravity.START
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(R.style.TextAppearance_Material_Small)
            setTextColor(ctx.textColor(TextColor.SLAVE))
            setLinkTextColor(ctx.statusColor())

            val size: DPSize = when (sceneMetric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
            // Only the vertical padding is halved, so NORMAL gives 16dp left and right with 7dp
            // top and bottom, and WIDE gives 22dp with 10dp.
            size.height = size.height / 2
            val insets = DPInsets(size.width, size.height, size.width, size.height)
            setPadding(
                ctx.dpToPx(insets.left),
                ctx.dpToPx(insets.top),
                ctx.dpToPx(insets.right),
                ctx.dpToPx(insets.bottom),
            )
        }
    }

    /**
     * Getter-only with no backing field, so init can use it even though it is declared later.
     */
    private val textView: AppCompatTextView
        get() =
            itemView as AppCompatTextView

    var text: CharSequence?
        get() = textView.text
        set(value) = textView.setHypertext(value) { link ->
            if (textLinkHandler?.invoke(link) == true) {
                return@setHypertext
            }

            // A link that parses to a URI with a scheme becomes an ACTION_VIEW intent on that URI;
            // a link without a scheme, or one that does not parse, is passed to Intent(String),
            // which uses it as the action name.
            val intent = link.toUriOrNull()
                ?.let { uri ->
                    if (uri.scheme != null) {
                        Intent(Intent.ACTION_VIEW, uri)
                    } else {
                        Intent(link)
                    }
                }
                ?: Intent(link)

            // Any Throwable from startActivity, such as no matching activity, is swallowed, so a
            // tap never propagates an error.
            try {
                textView.context.startActivity(intent)
            } catch (e: Throwable) {
                // failure to open the link is ignored
            }
        }

    fun setTitleCentered(value: Boolean) {
        textView.gravity = when (value) {
            true -> Gravity.CENTER_HORIZONTAL
            false -> Gravity.START
        }
    }

    /**
     * Read at tap time, not when text is set, so it can be assigned before or after the text.
     */
    var textLinkHandler: ((link: String) -> Boolean)? = null
}
