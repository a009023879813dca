/*
 * Draws one wizard step as a rounded card with a faint counter at the top right, a three-line
 * title, an info text and a status view in the bottom right corner. Assigning status recolours the
 * card and all its text through updateStatus, and fills the status view's caption, indicator and
 * bounding flag. onMeasure sizes the status view first, then the info, counter and title in the
 * height left above it. onLayout places them in the same order, cutting each one's space from the
 * shared rect inside. Both passes and the background read the SceneContext metric, so the context
 * must be a SceneContext.
 */
package idpoint.impl_window.common.wizard.stepview

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.widget.BackgroundView
import idpoint.impl_window.common.wizard.WizardStepStatus
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.textAppearanceLineHeightF
import kotlin.math.max

class WizardStepView(context: Context) : ViewGroup(context) {
    private val backgroundView: BackgroundView = BackgroundView(context).apply {
        // The cast throws ClassCastException if the context is not a SceneContext; the radius is
        // 46 for NORMAL and 54 for WIDE.
        val metricCornerRadius = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        cornerRadius = metricCornerRadius
        backgroundColor = BackgroundColor.HELPER
    }

    private val titleView: AppCompatTextView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        val insets = DPInsets()
        setPadding(
            context.dpToPx(insets.left),
            context.dpToPx(insets.top),
            context.dpToPx(insets.right),
            context.dpToPx(insets.bottom),
        )
        // setLines(3) makes the title exactly three lines tall even for short text, and longer
        // text is cut with an ellipsis at the end.
        setLines(3)
        val typefaceAndSize = context.wizardStepTitleTypefaceAndSize
        typeface = typefaceAndSize.first
        // The second value of the pair is applied as pixels, not sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typefaceAndSize.second.toFloat())
    }

    private val infoView: AppCompatTextView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
        val insets = DPInsets()
        setPadding(
            context.dpToPx(insets.left),
            context.dpToPx(insets.top),
            context.dpToPx(insets.right),
            context.dpToPx(insets.bottom),
        )
        // The info's line count is not fixed here; onMeasure switches it between multi-line and
        // single-line on each pass.
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    }

    private val counterView: AppCompatTextView = AppCompatTextView(context).apply {
        gravity = Gravity.END
        ellipsize = TextUtils.TruncateAt.MARQUEE
        val insets = DPInsets()
        setPadding(
            context.dpToPx(insets.left),
            context.dpToPx(insets.top),
            context.dpToPx(insets.right),
            context.dpToPx(insets.bottom),
        )
        setSingleLine(true)
        // The counter is drawn at 20% opacity, and because it is added before titleView, the title
        // draws over it wherever their rects overlap.
        setAlpha(0.2f)
        val typefaceAndSize = context.wizardStepCounterTypefaceAndSize
        typeface = typefaceAndSize.first
        setTextSize(TypedValue.COMPLEX_UNIT_PX, typefaceAndSize.second.toFloat())
    }

    private val statusView: WizardStepStatusView = WizardStepStatusView(context)

    /**
     * Pixel height of one title line; half of it is how far the counter is lifted above the
     * title's top in both onMeasure and onLayout.
     */
    private val titleSingleLineHeight: Float = context.textAppearanceLineHeightF(context.wizardStepTitleAppearance)

    var counter: String?
        get() = counterView.text?.toString()
        set(value) {
            counterView.text = value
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

    /**
     * The setter returns early on an equal value, so assigning the same status again does not
     * rebind colours or the status view.
     */
    var status: WizardStepStatus = WizardStepStatus.DISABLE
        set(value) {
            if (field == value) return
            field = value
            updateStatus()
        }

    /**
     * The add order is the draw order: background at the bottom, status view on top. updateStatus
     * is called here because the initial DISABLE value never goes through the setter.
     */
    init {
        addView(backgroundView)
        addView(counterView)
        addView(titleView)
        addView(infoView)
        addView(statusView)
        updateStatus()
    }

    /**
     * One colour from the status drives the background, the status view and, via
     * wizardCardTextColor, all three texts, so they always change together.
     */
    private fun updateStatus() {
        val color = status.color
        backgroundView.color = color
        statusView.color = color
        val textColor = context.wizardCardTextColor(color)
        titleView.setTextColor(textColor)
        infoView.setTextColor(textColor)
        counterView.setTextColor(textColor)
        bindStatus(statusView, status)
    }

    /**
     * DISABLE and BLANK clear both caption and indicator. ACTIVE and PROGRESS are the only states
     * with isBounding true. CANCELED and FAILURE share the FAILURE indicator and differ only in
     * caption.
     */
    private fun bindStatus(view: WizardStepStatusView, status: WizardStepStatus) {
        view.apply {
            when (status) {
                WizardStepStatus.DISABLE -> {
                    title = null
                    indicator = null
                    isBounding = false
                }

                WizardStepStatus.BLANK -> {
                    title = null
                    indicator = null
                    isBounding = false
                }

                WizardStepStatus.ACTIVE -> {
                    title = T("Продолжить")
                    indicator = null
                    isBounding = true
                }

                WizardStepStatus.PROGRESS -> {
                    title = T("Ожидайте")
                    indicator = WizardStepIndicator.PROGRESS
                    isBounding = true
                }

                WizardStepStatus.COMPLETE -> {
                    title = T("Выполнено")
                    indicator = WizardStepIndicator.COMPLETE
                    isBounding = false
                }

                WizardStepStatus.CANCELED -> {
                    title = T("Отменено")
                    indicator = WizardStepIndicator.FAILURE
                    isBounding = false
                }

                WizardStepStatus.FAILURE -> {
                    title = T("Ошибка")
                    indicator = WizardStepIndicator.FAILURE
                    isBounding = false
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the spec sizes are read here, whatever the mode. The mode matters only in the final
        // fitSizeToMeasureSpec calls.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val availableWidth = max(width - (paddingLeft + paddingRight), 0)
        val availableHeight = max(height - (paddingTop + paddingBottom), 0)

        // The outer padding per side and the gap between blocks are converted to pixels here.
        // onLayout uses the same values in dp, so the two tables must stay in step.
        val padding = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(16f, 14f)
                Metric.WIDE -> DPSize(22f, 20f)
            },
        )

        val internal = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            },
        )

        // Измеряем статус с учетом внешнего отступа
        val widthDelta = availableWidth - (padding.width + padding.width)
        val heightDelta = availableHeight - (padding.height + padding.height)
        val widthSpec = MeasureSpec.makeMeasureSpec(widthDelta, MeasureSpec.AT_MOST)
        val heightSpec = MeasureSpec.makeMeasureSpec(heightDelta, MeasureSpec.AT_MOST)
        statusView.measure(widthSpec, heightSpec)

        // This is the height above the status view and its gap. With a 40-pixel status view and an
        // 8-pixel gap, 172 - (40 + 8) gives 124.
        val centralHeightDelta = heightDelta - (statusView.measuredHeight + internal.height)

        // Измеряем детали с учетом высоты статуса и внутреннего отступа
        infoView.setSingleLine(false)
        // Each pass first restores multi-line mode, because a previous pass may have left the info
        // as a single line.
        infoView.measure(
            MeasureSpec.makeMeasureSpec(widthDelta, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(centralHeightDelta, MeasureSpec.AT_MOST),
        )

        // Измеряем заголовок и счетчик в той же области, что и детали
        counterView.measure(
            MeasureSpec.makeMeasureSpec(widthDelta, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(centralHeightDelta, MeasureSpec.AT_MOST),
        )
        titleView.measure(
            MeasureSpec.makeMeasureSpec(widthDelta, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(centralHeightDelta, MeasureSpec.AT_MOST),
        )

        // Если детали не помещаются под счетчиком, ограничиваем их одной строкой
        val titleHeightHalf = (titleSingleLineHeight / 2).toInt()
        // The info sits below the counter, whose bottom ends half a title line lower than its
        // height suggests, plus a gap. With a counter of 30, a half line of 10 and a gap of 8, 124
        // - (30 - 10 + 8) leaves 96. An info measured at 120 is then remeasured as one line within
        // 96.
        val centralHeightLeftDelta = centralHeightDelta - (
                counterView.measuredHeight - titleHeightHalf + internal.height
                )
        if (centralHeightLeftDelta < infoView.measuredHeight) {
            infoView.setSingleLine(true)
            infoView.measure(
                MeasureSpec.makeMeasureSpec(widthDelta, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(centralHeightLeftDelta, MeasureSpec.AT_MOST),
            )
        }

        // В итоге вычисляем ширину и высоту
        var maxWidth = max(titleView.measuredWidth, counterView.measuredWidth)
        if (maxWidth < statusView.measuredWidth) maxWidth = statusView.measuredWidth
        if (maxWidth < infoView.measuredWidth) maxWidth = infoView.measuredWidth

        // The height counts the status view, one gap and the counter less half a title line. The
        // info and its own gap are added only when the info has a non-zero height.
        var maxHeight = statusView.measuredHeight + (internal.height + counterView.measuredHeight - titleHeightHalf)
        if (infoView.measuredHeight > 0) maxHeight += infoView.measuredHeight + internal.height

        maxWidth += padding.width + padding.width
        maxHeight += padding.height + padding.height

        // The view's own padding is added last, and the totals are fitted against the original
        // specs rather than the reduced ones.
        val newWidth = paddingLeft + maxWidth + paddingRight
        val newHeight = paddingTop + maxHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(newWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(newHeight, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the full view size is converted to dp, inset by the view padding,
        // and the background fills the result.
        val inside = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        // paddings
        inside.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
        backgroundView.layout(inside)

        // These are the same padding and gap values as in onMeasure, kept in dp because the rects
        // here are in dp.
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }

        val internal = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        // переменная inside всегда содержит оставшуюся часть области родителя
        inside.inset(padding)

        val widthStatusView = statusView.context.pxToDp(statusView.measuredWidth)
        val heightStatusView = statusView.context.pxToDp(statusView.measuredHeight)
        val statusViewRect = inside.copy(DPSize(widthStatusView, heightStatusView))
        // The status view is pushed to the bottom right corner of inside. For example, with inside
        // 268 wide and a status view 100 wide, originX moves by 168.
        statusViewRect.originX += inside.sizeWidth - statusViewRect.sizeWidth
        statusViewRect.originY += inside.sizeHeight - statusViewRect.sizeHeight
        statusView.layout(statusViewRect)
        // Only the height shrinks and the origin stays put, so the counter and title still start
        // at the top of the padded area.
        inside.sizeHeight -= statusViewRect.sizeHeight + internal.height // вместе с внутренним отступом

        val titleDelta = context.pxToDp((titleSingleLineHeight / 2))

        val widthCounterView = counterView.context.pxToDp(counterView.measuredWidth)
        val heightCounterView = counterView.context.pxToDp(counterView.measuredHeight)
        val counterViewRect = inside.copy(DPSize(widthCounterView, heightCounterView))

        counterViewRect.originX += inside.sizeWidth - counterViewRect.sizeWidth
        // The counter is right-aligned and raised by half a title line, so it extends up into the
        // top padding.
        counterViewRect.originY -= titleDelta

        counterView.layout(counterViewRect)

        val widthTitleView = titleView.context.pxToDp(titleView.measuredWidth)
        val heightTitleView = titleView.context.pxToDp(titleView.measuredHeight)
        val titleViewRect = inside.copy(DPSize(widthTitleView, heightTitleView))
        // The title moves down by one and a half half-lines. With titleDelta 10, the title starts
        // 15 below inside's top while the counter starts 10 above it.
        titleViewRect.originY += (titleDelta + titleDelta / 2.0f)

        titleView.layout(titleViewRect)

        // The info starts at the counter's visible bottom plus a gap. This matches the amount
        // subtracted for centralHeightLeftDelta in onMeasure.
        val counterOffset = counterViewRect.sizeHeight - titleDelta + internal.height
        inside.originY += counterOffset
        inside.sizeHeight -= counterOffset

        val widthInfoView = infoView.context.pxToDp(infoView.measuredWidth)
        val heightInfoView = infoView.context.pxToDp(infoView.measuredHeight)
        val infoViewRect = inside.copy(DPSize(widthInfoView, heightInfoView))
        infoView.layout(infoViewRect)
    }

    /**
     * Returning false means children show their pressed state at once, without the delay the
     * framework applies for scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
