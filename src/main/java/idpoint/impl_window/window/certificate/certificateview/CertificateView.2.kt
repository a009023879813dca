package idpoint.impl_window.window.certificate.certificateview

import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.form.layoutFormItemPadding
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

internal fun AppCompatTextView.setupCertificateFieldTitleAppearance() {
    ellipsize = android.text.TextUtils.TruncateAt.END
    gravity = Gravity.START or Gravity.TOP
    setTextAppearance(android.R.style.TextAppearance_Material_Small)
    setTextColor(context.textColor(TextColor.SLAVE))

    // The context must be a SceneContext, or this cast throws.
    val dpPadding = when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(12f, 8f)
        Metric.WIDE -> DPSize(16f, 12f)
    }

    // NORMAL example: 12dp sides, 8dp bottom, and 8 + 14 = 22dp top once the offset is added.
    val pxPadding = context.dpToPx(dpPadding)

    val dpOffset = when ((context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(16f, 14f)
        Metric.WIDE -> DPSize(22f, 20f)
    }

    val pxOffset = context.dpToPx(dpOffset)

    // the extra offset is applied to the top only
    setPadding(
        pxPadding.width,
        pxPadding.height + pxOffset.height,
        pxPadding.width,
        pxPadding.height
    )
}

internal val Metric.certificateFieldTitleSeparatorInsets: DPInsets
    get() {
        // Matches the title's horizontal padding so the separator aligns with the title text; keep
        // both tables in step.
        val dpPadding = when (this) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        return DPInsets(left = dpPadding.width, right = dpPadding.width)
    }

internal fun View.setButtonPadding() {
    val padding = ((context as SceneContext).metric).layoutFormItemPadding

    // Top is zeroed; only sides and bottom keep the form item padding.
    val dpInsets = DPInsets(padding.width, padding.height, padding.width, padding.height).apply {
        top = 0f
    }

    val left = context.dpToPx(dpInsets.left)
    val top = context.dpToPx(dpInsets.top)
    val right = context.dpToPx(dpInsets.right)
    val bottom = context.dpToPx(dpInsets.bottom)

    setPadding(left, top, right, bottom)
}
