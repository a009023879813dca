/*
 * Lays out a padded row with a signal icon and a single-line, end-ellipsized message. The message
 * is centered, and the icon sits just left of it. Measuring reserves the icon width plus a gap on
 * both sides, so the message stays centered in the measured width. Both the padding and the gap
 * come from the scene metric: 4×2 dp for NORMAL and 8×3 dp for WIDE. The context must be a
 * SceneContext, or the casts throw.
 */
package idpoint.impl_window.window.connectivity

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import kotlin.math.max

class DisconnectView(context: Context) :
        ViewGroup(context) {

    /**
     * Measured once with UNSPECIFIED specs. Its measured size is then read, but never re-measured,
     * by onMeasure and onLayout.
     */
    private val signalView: SignalView = SignalView(context).apply {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }
    /**
     * A single line with end ellipsis, so long text is cut off rather than wrapped. The label's
     * color is the NONE status color.
     */
    private val messageView: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        this.setTextAppearance(context.getDisconnectLabelAppearance())
        this.setTextColor(context.statusColor(StatusColor.NONE))
        text = T("Отсутствует подключение")
    }

    init {
        addView(this.signalView)
        addView(this.messageView)

        val metric = (context as SceneContext).metric
        val padding = when (metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        // The metric-dependent size is converted to pixels and applied as padding. The same size
        // is rebuilt later as the icon-to-message gap.
        this.setPadding(context.dpToPx(padding))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val contentHeight = MeasureSpec.getSize(heightMeasureSpec)

        val width = contentWidth - (this.paddingLeft + this.paddingRight)
        // The height is clamped at zero. The width is not, so a small spec can leave the message
        // spec below the reserved space.
        val height = (contentHeight - (this.paddingTop + this.paddingBottom)).coerceAtLeast(0)

        val metric = (context as SceneContext).metric
        val padding = when (metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        val padding2 = context.dpToPx(padding)

        // Icon plus gap is reserved on each side. Example: with a 16 px gap and a 24 px icon, the
        // message gets the content width minus 80 px.
        val widthSpec = makeAtMostMeasureSpec(width - (padding2.width + this.signalView.measuredWidth) * 2)
        val heightSpec = makeAtMostMeasureSpec(height)

        this.messageView.measure(widthSpec, heightSpec)
        val maxHeight = max(this.signalView.measuredHeight, messageView.measuredHeight)
        // The measured width is symmetric around the message, which is what lets onLayout center
        // it.
        val viewWidth = 2 * (padding2.width + this.signalView.measuredWidth) + this.messageView.measuredWidth

        // The height is the taller of icon and message, plus vertical padding.
        setMeasuredDimension(this.paddingLeft + viewWidth + this.paddingRight, this.paddingTop + maxHeight + this.paddingBottom)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = context.pxToDp(this.width)
        val viewHeight = context.pxToDp(this.height)

        val viewRect = DPRect(0f, 0f, viewWidth, viewHeight)
        viewRect.inset(DPInsets(context.pxToDp(this.paddingLeft),
                context.pxToDp(this.paddingTop),
                context.pxToDp(this.paddingRight),
                context.pxToDp(this.paddingBottom)))

        val messageWidth = context.pxToDp(this.messageView.measuredWidth)
        val messageHeight = context.pxToDp(this.messageView.measuredHeight)

        // The message is centered on both axes within the padded area.
        val messageRect = viewRect.copy(size = DPSize(messageWidth, messageHeight))
        messageRect.originX = messageRect.originX + (viewRect.sizeWidth - messageRect.sizeWidth) / 2
        messageRect.originY = messageRect.originY + (viewRect.sizeHeight - messageRect.sizeHeight) / 2

        this.messageView.layout(messageRect)

        val metric = (context as SceneContext).metric
        val padding = when (metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        val signalWidth = context.pxToDp(this.signalView.measuredWidth)
        val signalHeight = context.pxToDp(this.signalView.measuredHeight)

        val signalRect = viewRect.copy(size = DPSize(signalWidth, signalHeight))
        // The icon is placed left of the message by the dp gap plus its own width. Example:
        // content 300 dp, message 200, gap 4, icon 12 gives 50 − 16 = 34 dp from the left padding.
        signalRect.originX = signalRect.originX + ((viewRect.sizeWidth - messageRect.sizeWidth) / 2 - (padding.width + signalRect.sizeWidth))
        // The icon is centered vertically on its own height, independent of the message.
        signalRect.originY = signalRect.originY + (viewRect.sizeHeight - signalRect.sizeHeight) / 2

        this.signalView.layout(signalRect)
    }

    /**
     * The row does not scroll, so children get their pressed state immediately.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
