/*
 * Extension helpers that style a TextView as a centred caption or as a start-aligned cell title.
 * Both size their padding from the SceneContext metric. The file also holds the caption colour and
 * text-appearance lookups and the separator inset that matches a cell title's padding.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.setPadding

fun TextView.setupCaptionAppearance() {
    ellipsize = TextUtils.TruncateAt.END
    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
    setTextAppearance(context.getViewCaptionTextAppearance())
    setTextColor(context.getViewCaptionTextColor())
    // The cast throws for a context that is not a SceneContext. Caption padding is larger than
    // cell padding: WIDE gives 22 by 20 dp.
    setPadding(context.dpToPx(((context as SceneContext).metric.let {
        return@let when (it) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
    })))
}

fun Context.getViewCaptionTextColor(): Int {
    return textColor()
}

/**
 * The context is not read here, so every context gets the same appearance.
 */
@Suppress("DEPRECATION")
fun Context.getViewCaptionTextAppearance(): Int {
    return android.R.style.TextAppearance_Material_Medium
}

fun TextView.setupCellTitleAppearance() {
    gravity = Gravity.START
    ellipsize = TextUtils.TruncateAt.END
    setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    setTextColor(context.textColor())
    
    val size = (context as SceneContext).metric.let {
        return@let when (it) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
    }
    // The width goes to the left and right and the height to the top and bottom; NORMAL gives 12dp
    // sides and 8dp top and bottom, each converted to px separately.
    val padding = DPInsets(size.width, size.height, size.width, size.height)
    setPadding(context.dpToPx(padding.left), context.dpToPx(padding.top),
            context.dpToPx(padding.right), context.dpToPx(padding.bottom))
}

val TextView.cellTitleSeparatorInsets: DPInsets
get() {
    // The inset is built from the same width as the cell title's horizontal padding, so a
    // separator lines up with the title text.
    return DPInsets(((context as SceneContext).metric.let {
        return@let when (it) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
    }).width)
}
