/*
 * Lays out a hint screen as one column: a headline title, a body text and a single button. Each
 * child is centered horizontally, and the whole stack is centered vertically. The owning fragment
 * sets title and info and assigns doneHandler, which a button click invokes. onMeasure measures
 * the button first, fits the title and then the info into the height left over, and reports the
 * stack's size. onLayout repeats the same spacing arithmetic in dp, using the measured child
 * sizes, to place them. Both passes cast the context to SceneContext to read the metric, and their
 * inset values must stay in step.
 */
package idpoint.impl_window.common.fragment.user_hint

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.statusTextColor
import idpoint.impl_window.common.plain_onboarding.PlainOnboardingButton
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import android.view.View.MeasureSpec
import kotlin.math.max

class UserHintView(context: Context): ViewGroup(context) {

    /**
     * Title and info share gravity, end ellipsizing and text colour; only their text appearance
     * differs, headline versus medium.
     */
    private val titleView: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Headline)
        setTextColor(context.statusTextColor())
    }

    private val infoView: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.statusTextColor())
    }

    private val button: PlainOnboardingButton = PlainOnboardingButton(context).apply {
        title = T("Продолжить")
    }

    /**
     * The listener reads doneHandler at click time, so a handler assigned after construction is
     * still used, and a null one makes the click do nothing.
     */
    init {
        addView(titleView)
        addView(infoView)
        addView(button)

        setBackgroundColor(context.statusColor())
        button.setOnClickListener {
            doneHandler?.invoke()
        }
    }

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    var info: String?
        get() = infoView.text?.toString()
        set(value) {
            infoView.text = value
        }

    var doneHandler: (() -> Unit)? = null

    /**
     * Returning false shows children's pressed state at once, since this group does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Padding is removed first and floored at zero, so a spec smaller than the padding cannot
        // give a negative size here.
        val availableWidth = max(sizeWidth - (paddingLeft + paddingRight), 0)
        val availableHeight = max(sizeHeight - (paddingTop + paddingBottom), 0)

        // Content insets depend on the metric; their height is also the spacing between title and info
        val metricInsets = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        // Width is the inset on the left and on the right. Height is the inset at top and bottom,
        // the spacing between title and info, and half the gap above the button.
        val px = context.dpToPx(metricInsets)
        val lineSpacing = px.height
        val lineGapPx = lineSpacing * 2
        val availableXContentSize = availableWidth - (px.width + px.width)
        val availableYContentSize = availableHeight - (px.height + px.height)

        // The button is measured first, so the texts only get the height it leaves. Example: with
        // insets of 32×28 px, no padding and a 700 px spec, content height is 700 − 56 = 644, and
        // a 100 px button plus the 56 px gap leaves 488 px for text.
        button.apply {
            measure(
                MeasureSpec.makeMeasureSpec(availableXContentSize, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(availableYContentSize, MeasureSpec.AT_MOST)
            )
        }
        val availableTextHeight = availableYContentSize - (button.measuredHeight + lineGapPx)
        titleView.apply {
            measure(
                MeasureSpec.makeMeasureSpec(availableXContentSize, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(availableTextHeight, MeasureSpec.AT_MOST)
            )
        }
        // An empty title counts as zero height even though it was measured, so no spacing is
        // reserved for it.
        val titleHeight = if (titleView.text.isNotEmpty()) {
            titleView.measuredHeight
        } else 0
        // Info gets what the title leaves, minus one line spacing. Continuing the example, a 60 px
        // title leaves 488 − (60 + 28) = 400 px.
        val infoHeight = if (titleHeight > 0) {
            availableTextHeight - (titleView.measuredHeight + lineSpacing)
        } else availableTextHeight
        infoView.apply {
            measure(
                MeasureSpec.makeMeasureSpec(availableXContentSize, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(infoHeight, MeasureSpec.AT_MOST)
            )
        }
        // The column is as wide as its widest child: title, info or button.
        val requestedTextWidth = max(titleView.measuredWidth, infoView.measuredWidth)
        val infoHeight2 = if (infoView.text.isNotEmpty()) {
            infoView.measuredHeight
        } else 0
        var requestedTextHeight = titleHeight + infoHeight2
        // Spacing between the texts counts only when both are shown, matching the same check in
        // onLayout.
        if (titleHeight > 0 && infoHeight2 > 0) {
            requestedTextHeight += lineSpacing
        }
        val requestedWidth = if (button.measuredWidth < requestedTextWidth) {
            requestedTextWidth
        } else {
            button.measuredWidth
        }
        // The gap above the button is added only if some text is shown; with no text, the height
        // is just the button.
        val requestedHeight = (if (requestedTextHeight > 0) {
            requestedTextHeight + lineGapPx
        } else requestedTextHeight) + button.measuredHeight
        // Insets and padding are added back so the size covers the whole view, and
        // fitSizeToMeasureSpec then reconciles it with the incoming spec.
        val contentWidth = requestedWidth + (px.width + px.width)
        val contentHeight = requestedHeight + (px.height + px.height)
        val requestedSizeWidth = paddingLeft + contentWidth + paddingRight
        val requestedSizeHeight = paddingTop + contentHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(requestedSizeWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(requestedSizeHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the view's pixel size becomes a dp frame, and the padding, converted
        // to dp, is inset from it.
        val contentFrame = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        contentFrame.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // These values must equal the ones in onMeasure, or positions would not match the heights
        // measured there.
        val contentInsets = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        val lineSpacing = contentInsets.height
        val gap = lineSpacing * 2
        contentFrame.inset(contentInsets)

        // Empty texts use DPSize() in place of their measured size, so they take no room in the
        // stack.
        val titleSize = if (titleView.text.isNotEmpty()) {
            DPSize(
                context.pxToDp(titleView.measuredWidth),
                context.pxToDp(titleView.measuredHeight)
            )
        } else DPSize()
        val infoSize = if (infoView.text.isNotEmpty()) {
            DPSize(
                context.pxToDp(infoView.measuredWidth),
                context.pxToDp(infoView.measuredHeight)
            )
        } else DPSize()
        val buttonSize = DPSize(
            context.pxToDp(button.measuredWidth),
            context.pxToDp(button.measuredHeight)
        )

        // Total height mirrors onMeasure: spacing between the texts only if both exist, the gap
        // only if any text exists, then the button.
        var textHeight = titleSize.height + infoSize.height

        if (titleSize.height > 0f && infoSize.height > 0f) {
            textHeight += contentInsets.height
        }

        val totalHeight = (if (textHeight > 0f) {
            textHeight + gap
        } else {
            textHeight
        }) + buttonSize.height

        val requiredSpace = contentFrame.sizeHeight

        // Half the leftover height goes above the stack to center it. If the stack is taller than
        // the frame, this value is negative and the stack starts above the frame's top.
        val freeSpace = (requiredSpace - totalHeight) / 2
        var currentOriginY = freeSpace + contentFrame.originY

        // Each child's frame copies the content frame with the child's size. It is then shifted
        // right by half the unused width and placed at the running y.
        var requestedFrame = contentFrame.copy(titleSize)
        val horizontalFreeSpaceForTitle = (contentFrame.sizeWidth - requestedFrame.sizeWidth) / 2
        requestedFrame.originX += horizontalFreeSpaceForTitle
        requestedFrame.originY = currentOriginY
        titleView.layout(requestedFrame)
        // The running y advances by each child's height; the spacing between texts is skipped when
        // either text is missing.
        currentOriginY += requestedFrame.sizeHeight
        if (titleSize.height > 0f && infoSize.height > 0f) {
            currentOriginY += contentInsets.height
        }

        requestedFrame = contentFrame.copy(infoSize)
        val horizontalFreeSpaceForInfo = (contentFrame.sizeWidth - requestedFrame.sizeWidth) / 2
        requestedFrame.originX += horizontalFreeSpaceForInfo
        requestedFrame.originY = currentOriginY
        infoView.layout(requestedFrame)
        currentOriginY += requestedFrame.sizeHeight
        // The button gap follows whenever any text was placed, matching the gap counted in
        // totalHeight.
        if (titleSize.height > 0f || infoSize.height > 0f) {
            currentOriginY += gap
        }

        requestedFrame = contentFrame.copy(buttonSize)
        val horizontalFreeSpaceForButton = (contentFrame.sizeWidth - requestedFrame.sizeWidth) / 2
        requestedFrame.originX += horizontalFreeSpaceForButton
        requestedFrame.originY = currentOriginY
        button.layout(requestedFrame)
    }
}
