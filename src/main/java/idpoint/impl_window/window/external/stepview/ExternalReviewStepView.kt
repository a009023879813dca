/*
 * Lays out a review screen with an optional caption at the top, a centered info text and a picture
 * above that text. onMeasure subtracts margins that depend on the metric, measures the caption
 * first, then measures the info and picture in the remaining box. It hides the picture unless both
 * the picture and the info fit in half of that box. onLayout relies on those measured sizes and
 * visibilities, works in dp rects, and stacks the caption, picture and info from the top down.
 */
package idpoint.impl_window.window.external.stepview

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Captionable
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.widget.getViewCaptionTextAppearance
import idpoint.impl_window.common.widget.getViewCaptionTextColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.view.FragmentViewGroup
import kotlin.math.max

class ExternalReviewStepView(context: Context) : FragmentViewGroup(context), Captionable {
    /*
        View
     */

    override var caption: String?
        get() = captionView.text.toString()
            .takeIf { captionView.visibility == View.VISIBLE }
        set(value) {
            // Null hides the caption, so measure and layout reserve no space for it. An empty
            // string keeps it visible and still costs a vertical gap.
            captionView.text = value
            captionView.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    /*
        Internal
     */

    private val captionView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END

        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL

        setTextAppearance(context.getViewCaptionTextAppearance())
        setTextColor(context.getViewCaptionTextColor())
    }

    private val infoView = AppCompatTextView(context).apply {
        // With TOP and CLIP_VERTICAL, info text taller than its bounds is cut at the bottom.
        gravity = Gravity.TOP or Gravity.CLIP_VERTICAL or Gravity.CENTER_HORIZONTAL

        ellipsize = TextUtils.TruncateAt.END

        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.textColor(TextColor.SLAVE))
    }

    private val pictureView = ReviewPictureView(context)

    init {
        setBackgroundColor(context.backgroundColor())
        // A clickable root consumes taps, so they do not reach views beneath it.
        isClickable = true

        addView(captionView)
        addView(infoView)
        addView(pictureView)

        // The caption starts hidden, so its getter returns null until a non-null caption is set.
        captionView.visibility = View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val paddedWidth = max(width - (paddingLeft + paddingRight), 0)
        val paddedHeight = max(height - (paddingTop + paddingBottom), 0)

        // Margins per side are in dp and converted to px. For example, at density 2, NORMAL gives
        // 32px horizontally and 28px vertically. The value named half uses the same numbers.
        val padding = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )
        val half = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            }
        )

        // Inner box width is the padded width minus a margin on each side, for example 400 − 2·32
        // = 336px.
        val boxWidth = paddedWidth - (padding.width + padding.width)

        var boxHeight = paddedHeight - (padding.height + padding.height)

        // The caption is measured even when gone, but its height counts only when it is visible.
        captionView.measure(
            View.MeasureSpec.makeMeasureSpec(boxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(boxHeight, View.MeasureSpec.AT_MOST)
        )
        if (captionView.visibility == View.VISIBLE) {
            // Space taken by the caption is its height plus one vertical gap below it.
            boxHeight -= captionView.measuredHeight + padding.height
        }

        val boxWidthSpec = View.MeasureSpec.makeMeasureSpec(
            boxWidth, View.MeasureSpec.AT_MOST
        )
        val boxHeightSpec = View.MeasureSpec.makeMeasureSpec(
            boxHeight, View.MeasureSpec.AT_MOST
        )

        infoView.measure(boxWidthSpec, boxHeightSpec)
        pictureView.measure(boxWidthSpec, boxHeightSpec)

        var desiredHeight = infoView.measuredHeight
        // The picture's height includes a gap of half.height above and below it.
        val pictureHeight = pictureView.measuredHeight + half.height * 2

        // The picture is shown only if both it and the info fit into half of the box
        val halfBoxHeight = boxHeight / 2
        // Example with a 600px box: the limit is 300px. An info of 120px and a picture of
        // 200+2·28=256px both fit, so the picture stays. A 260px picture gives 316px, so it is
        // hidden.
        pictureView.visibility =
            if (desiredHeight > halfBoxHeight || pictureHeight > halfBoxHeight) View.GONE else View.VISIBLE

        // Desired width is that of the widest visible child.
        var desiredWidth = infoView.measuredWidth
        if (pictureView.visibility == View.VISIBLE) {
            if (desiredWidth < pictureView.measuredWidth) {
                desiredWidth = pictureView.measuredWidth
            }
            desiredHeight += pictureHeight
        }
        if (captionView.visibility == View.VISIBLE) {
            if (desiredWidth < captionView.measuredWidth) {
                desiredWidth = captionView.measuredWidth
            }
            desiredHeight += padding.height + captionView.measuredHeight
        }

        // Margins are added back on both sides before padding, then the size is reconciled with
        // the parent's specs.
        val contentWidth = desiredWidth + (padding.width + padding.width)
        val contentHeight = desiredHeight + (padding.height + padding.height)

        val finalWidth = paddingLeft + contentWidth + paddingRight
        val finalHeight = paddingTop + contentHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(finalWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(finalHeight, heightMeasureSpec)
        )
    }

    /**
     * Layout works in dp, starting from the current size minus the view's padding.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val parentBox = DPRect(
            sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height)
        )

        parentBox.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // These margins must match the px values used in onMeasure, or the children will not fit
        // the space they were measured for.
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        parentBox.inset(padding)

        val half = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        val infoBox: DPRect

        // The caption is centered horizontally at the top and is laid out even when gone.
        captionView.apply {
            val size = parentBox.copy(
                DPSize(context.pxToDp(measuredWidth), context.pxToDp(measuredHeight))
            ).apply {
                originX += (parentBox.sizeWidth - sizeWidth) / 2
            }

            layout(size)

            if (visibility == View.VISIBLE) {
                // A visible caption consumes its height plus one gap from the top of the remaining
                // box.
                parentBox.originY += size.sizeHeight + padding.height
                parentBox.sizeHeight -= size.sizeHeight + padding.height
            }
        }

        infoView.apply {
            val size = parentBox.copy(
                DPSize(context.pxToDp(measuredWidth), context.pxToDp(measuredHeight))
            ).apply {
                originX += (parentBox.sizeWidth - sizeWidth) / 2
                // Info's top starts at the vertical middle. Without a picture, it moves up by half
                // its height and is centered: in a 500dp box, a 100dp info gets its top at 200dp.
                // With a picture its top stays at 250dp, which leaves the upper half free.
                originY += parentBox.sizeHeight / 2f
                if (pictureView.visibility != View.VISIBLE)
                    originY -= sizeHeight / 2f
            }

            layout(size)

            infoBox = size
        }

        pictureView.apply {
            val size = parentBox.copy(
                DPSize(context.pxToDp(measuredWidth), context.pxToDp(measuredHeight))
            ).apply {
                originX += (parentBox.sizeWidth - sizeWidth) / 2
                // The picture's bottom sits two half.height gaps above the info's top, which uses
                // both gaps reserved in onMeasure.
                originY = infoBox.originY - sizeHeight - 2f * half.height
            }

            layout(size)
        }
    }

    /**
     * Returning false makes children show their pressed state at once, without the delay used for
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
