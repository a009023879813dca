/*
 * Shows one row with a region's name at the leading edge and its code at the trailing edge, using
 * two text views created in init. Measuring gives the code view at most half the inner width minus
 * a gap, and the name view the width that remains. The row's height is the taller child plus
 * vertical gaps, raised to a minimum that depends on the metric. Layout works out the same gaps
 * again in dp and centres both children vertically. The metric is read by casting the context to
 * SceneContext, so every method that reads it needs that context type.
 */
package idpoint.impl_window.window.document_form.form_picker

import android.content.Context
import android.text.TextUtils
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

import kotlin.math.max

internal class RegionView(context: Context) : ViewGroup(context) {

    private val nameView: AppCompatTextView
    private val codeView: AppCompatTextView

    /**
     * The getter returns null when the text view holds no text; the setter writes straight to the
     * name view.
     */
    var name: String?
        get() = nameView.text?.toString()
        set(value) {
            nameView.text = value
        }

    var code: String?
        get() = codeView.text?.toString()
        set(value) {
            codeView.text = value
        }

    init {
        nameView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            val insets = DPInsets()
            setPadding(
                this.context.dpToPx(insets.left),
                this.context.dpToPx(insets.top),
                this.context.dpToPx(insets.right),
                this.context.dpToPx(insets.bottom)
            )
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }
        codeView = AppCompatTextView(context).apply {
            gravity = Gravity.START or Gravity.TOP
            val insets = DPInsets()
            setPadding(
                this.context.dpToPx(insets.left),
                this.context.dpToPx(insets.top),
                this.context.dpToPx(insets.right),
                this.context.dpToPx(insets.bottom)
            )
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor(TextColor.SLAVE))
        }

        addView(nameView)
        addView(codeView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Only the spec sizes are used, not the spec modes. Clamping to zero stops the parent's
        // padding from making the content size negative.
        val contentWidth = max(widthSize - (paddingLeft + paddingRight), 0)
        val contentHeight = max(heightSize - (paddingTop + paddingBottom), 0)

        // Horizontal and vertical gaps per metric; onLayout and preferredSeparatorInsets repeat
        // these values, so all three must change together.
        val padding: Size = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        )
        val innerWidth = contentWidth - (padding.width + padding.width)
        val innerHeight = contentHeight - (padding.height + padding.height)

        // The code view is measured first because the name view's limit depends on it. Example,
        // NORMAL metric at density 1 with a content width of 400: the gap is 12, so innerWidth is
        // 376 and the code limit is 376 / 2 − 12 = 176. If the code measures 100, the name limit
        // is 376 − 112 = 264.
        codeView.measure(
            makeAtMostMeasureSpec(innerWidth / 2 - padding.width),
            makeAtMostMeasureSpec(innerHeight)
        )
        nameView.measure(
            makeAtMostMeasureSpec(innerWidth - (codeView.measuredWidth + padding.width)),
            makeAtMostMeasureSpec(innerHeight)
        )

        // The wrapped width is the name, the gap and the code side by side. The two outer
        // horizontal gaps are added below.
        var wrapWidth = nameView.measuredWidth + (codeView.measuredWidth + padding.width)
        // The row is as tall as the taller of the two children.
        var wrapHeight = if (nameView.measuredHeight < codeView.measuredHeight)
            codeView.measuredHeight
        else
            nameView.measuredHeight
        wrapWidth += (padding.width + padding.width)
        wrapHeight += (padding.height + padding.height)

        val minHeight = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }
        )
        // If the content is shorter than the minimum, the height is raised to that minimum, which
        // is 46 or 54 dp by metric.
        if (wrapHeight < minHeight) {
            wrapHeight = context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            )
        }

        // The padded wrap size is passed through fitSizeToMeasureSpec together with the parent's
        // spec for each axis.
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + wrapWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + wrapHeight + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp. The frame starts from this view's size, and the padding is then
        // converted from px and inset. The children's measured px sizes are converted the same way
        // below.
        val frame = DPRect(
            sizeWidth = context.pxToDp(this.width),
            sizeHeight = context.pxToDp(this.height),
        )
        frame.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
            )
        )

        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        frame.inset(padding)

        // Code sits at the trailing edge, vertically centered
        val codeFrame = frame.copy(
            DPSize(
                codeView.context.pxToDp(codeView.measuredWidth),
                codeView.context.pxToDp(codeView.measuredHeight)
            )
        ).apply {
            // This moves the code view so its right edge lines up with the frame's right edge.
            originX += (frame.sizeWidth - sizeWidth)
            originY += (frame.sizeHeight - sizeHeight) / 2
        }
        codeView.layout(codeFrame)

        // The code column and its gap are taken off the frame. The name frame keeps the frame's
        // origin, so the name starts at the leading edge.
        frame.sizeWidth -= codeFrame.sizeWidth + padding.width

        val nameFrame = frame.copy(
            DPSize(
                nameView.context.pxToDp(nameView.measuredWidth),
                nameView.context.pxToDp(nameView.measuredHeight)
            )
        ).apply {
            originY += (frame.sizeHeight - sizeHeight) / 2
        }
        nameView.layout(nameFrame)
    }

    /**
     * Returning false tells the framework not to delay the pressed state of this group's children.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    val preferredSeparatorInsets: DPInsets get() {
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val inset = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom)
        )
        // The separator starts where the name starts: the left padding plus the horizontal gap.
        // For example, NORMAL with zero padding gives 12 dp. The top, right and bottom insets are
        // zero.
        return DPInsets(inset.left + padding.width, 0f, 0f, 0f)
    }
}
