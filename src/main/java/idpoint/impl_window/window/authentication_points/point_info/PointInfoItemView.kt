/*
 * A custom view group that shows a small title above a larger info text, with an optional
 * communication button on the right that is centered vertically. onMeasure measures the button
 * first, then the info text, then the title in whatever space is left, and adds insets and spacing
 * chosen by the scene's metric. onLayout uses the same inset and spacing values in dp and places
 * each child from its measured size, so the two passes must keep those values in step. The context
 * must be a SceneContext, because both passes cast it.
 */
package idpoint.impl_window.window.authentication_points.point_info

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Communication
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
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.max

class PointInfoItemView(context: Context): ViewGroup(context) {
    private val titleView: AppCompatTextView
    private val infoView: AppCompatTextView
    /**
     * Created on the first non-null communication and removed when it is set back to null. Its
     * presence decides whether measure and layout reserve room on the right.
     */
    private var communicationButton: PointInfoCommunicationButton? = null

    /**
     * Read when the click happens, not when the button is built, so a handler assigned later still
     * takes effect.
     */
    var communicationSelectedHandler: (() -> Unit)? = null

    init {
        this.titleView = AppCompatTextView(context).apply {
            gravity = Gravity.TOP or Gravity.CLIP_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Small)
            setTextColor(context.textColor(TextColor.SLAVE))
        }

        this.infoView = AppCompatTextView(context).apply {
            gravity = Gravity.TOP or Gravity.CLIP_VERTICAL
            ellipsize = TextUtils.TruncateAt.END
            setTextAppearance(android.R.style.TextAppearance_Material_Medium)
            setTextColor(context.textColor())
        }

        // The order in which children are added does not decide where they appear; onLayout places
        // each one explicitly.
        addView(titleView)
        addView(infoView)
    }

    var title: String?
        get() {
            return titleView.text?.toString()
        }
        set(value) {
            titleView.text = value
        }

    var info: String?
        get() {
            return infoView.text?.toString()
        }
        set(value) {
            infoView.text = value
        }

    var communication: Communication?
        get() {
            return communicationButton?.communication
        }
        set(value) {
            // Despite its name, this holds the Communication value; a null value tears the button
            // down.
            val button = value

            if (button == null) {
                communicationButton?.let { b -> removeView(b) }
                communicationButton = null
            } else {
                if (communicationButton == null) {
                    communicationButton = PointInfoCommunicationButton(context).also { b ->
                        addView(b)
                        b.setOnClickListener {
                            communicationSelectedHandler?.invoke()
                        }
                    }
                }

                // Assigned on every non-null set, so an existing button is reused and only its
                // communication changes.
                communicationButton!!.communication = value
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthLimit = MeasureSpec.getSize(widthMeasureSpec)
        val heightLimit = MeasureSpec.getSize(heightMeasureSpec)

        val paddingHorizontal = paddingLeft + paddingRight
        val paddingVertical = paddingTop + paddingBottom

        val widthLimitWithoutPadding = max(widthLimit - paddingHorizontal, 0)
        val heightLimitWithoutPadding = max(heightLimit - paddingVertical, 0)

        // The cast throws if the context is not a SceneContext.
        val inset = when ((context as SceneContext).metric) {
            Metric.NORMAL -> context.dpToPx(DPSize(width = 16f, height = 14f))
            Metric.WIDE -> context.dpToPx(DPSize(width = 22f, height = 20f))
        }

        val spacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> context.dpToPx(DPSize(width = 4f, height = 2f))
            Metric.WIDE -> context.dpToPx(DPSize(width = 8f, height = 3f))
        }

        // The inset applies to both sides. Example: 300px after padding, with a 16dp inset at
        // density 2 (32px), leaves 300 - 64 = 236px.
        var actualWidthLimit = widthLimitWithoutPadding - (inset.width + inset.width)
        var actualHeightLimit = heightLimitWithoutPadding - (inset.height + inset.height)

        // The button is measured before the texts, so its width plus spacing is taken out of the
        // width the texts may use.
        communicationButton?.let { b ->
            b.measure(
                MeasureSpec.makeMeasureSpec(actualWidthLimit, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(actualHeightLimit, MeasureSpec.AT_MOST)
            )
            actualWidthLimit -= b.measuredWidth + spacing.width
        }

        infoView.measure(
            MeasureSpec.makeMeasureSpec(actualWidthLimit, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(actualHeightLimit, MeasureSpec.AT_MOST)
        )

        // The title only gets the height that the info text leaves over, so when space is short
        // the title is squeezed first.
        actualHeightLimit -= (infoView.measuredHeight + spacing.height)

        titleView.measure(
            MeasureSpec.makeMeasureSpec(actualWidthLimit, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(actualHeightLimit, MeasureSpec.AT_MOST)
        )

        val contentWidth = max(titleView.measuredWidth, infoView.measuredWidth)
        var contentHeight = titleView.measuredHeight + infoView.measuredHeight + spacing.height

        // If the button is taller than both text lines plus spacing, the button's height sets the
        // content height.
        val compoundContentWidth = communicationButton?.let { b ->
            if (contentHeight < b.measuredHeight) {
                contentHeight = b.measuredHeight
            }

            contentWidth + b.measuredWidth + spacing.width
        } ?: contentWidth

        // Example at density 2 with NORMAL: title 100px, info 120px, button 48px and spacing 8px
        // give 120 + 48 + 8 = 176px, plus 64px of inset, for 240px.
        val actualWidth = compoundContentWidth + (inset.width + inset.width)
        val actualHeight = contentHeight + (inset.height + inset.height)

        val measuredWidth = paddingLeft + actualWidth + paddingRight
        val measuredHeight = paddingTop + actualHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout works in dp. The view's pixel size and padding are converted first, and then each
        // child rect is built from its measured size converted back to dp.
        val selfRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        selfRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // These must match the pixel values used in onMeasure, or children will be placed outside
        // the space measured for them.
        val inset = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(width = 16f, height = 14f)
            Metric.WIDE -> DPSize(width = 22f, height = 20f)
        }

        val spacing = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(width = 4f, height = 2f)
            Metric.WIDE -> DPSize(width = 8f, height = 3f)
        }

        selfRect.inset(inset)

        communicationButton?.let { b ->
            val cRect = selfRect.copy(
                DPSize(b.context.pxToDp(b.measuredWidth), b.context.pxToDp(b.measuredHeight))
            )

            // Moves the button flush to the right edge of the content area and centers it
            // vertically within that area.
            cRect.originX += (selfRect.sizeWidth - cRect.sizeWidth)
            cRect.originY += (selfRect.sizeHeight - cRect.sizeHeight) / 2
            b.layout(cRect)

            // Narrows the area left for the texts by the button's width plus spacing, so the texts
            // do not overlap it.
            selfRect.sizeWidth = selfRect.sizeWidth - (cRect.sizeWidth + spacing.width)
        }

        val tRect = selfRect.copy(
            DPSize(titleView.context.pxToDp(titleView.measuredWidth), titleView.context.pxToDp(titleView.measuredHeight))
        )

        val iRect = selfRect.copy(
            DPSize(infoView.context.pxToDp(infoView.measuredWidth), infoView.context.pxToDp(infoView.measuredHeight))
        )

        // Title and info are centered as one block: the title's top sits at (H - content)/2 and
        // the info's bottom at (H + content)/2. Example: H = 60, title 16, info 22, spacing 2
        // gives content 40, so the title starts at 10 and the info at 50 - 22 = 28.
        val contentHeight = iRect.sizeHeight + (tRect.sizeHeight + spacing.height)
        tRect.originY = tRect.originY + (selfRect.sizeHeight - contentHeight) / 2
        iRect.originY = iRect.originY + ((selfRect.sizeHeight + contentHeight) / 2 - iRect.sizeHeight)

        titleView.layout(tRect)
        infoView.layout(iRect)
    }

    // MARK: - ViewGroup
    override fun shouldDelayChildPressedState(): Boolean {
        // Returning false means a pressed child shows its pressed state at once, because this view
        // does not scroll.
        return false
    }
}
