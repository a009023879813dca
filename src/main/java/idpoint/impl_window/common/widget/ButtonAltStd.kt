/*
 * Lays out a button as a background child with a single-line title centred on top of it. onMeasure
 * caps the content width at 320 dp (NORMAL) or 370 dp (WIDE). It sizes the title inside that width
 * minus a small inset, and raises the height to at least 46 or 54 dp. onLayout repeats the same
 * insets in dp to centre the background in the padded area and the title inside the background.
 * Enabled and drawable-state changes are passed on to the background and the title colour.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.TextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textBehaviorColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.pxToDp
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

class ButtonAltStd(context: Context) : Button(context) {
    /**
     * Added before the title, so it is drawn beneath it.
     */
    private val backgroundView = BackgroundView(context)

    /**
     * Kept to one line and ellipsized at the end, so a long title is cut off instead of wrapping
     * and making the button taller.
     */
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        isSingleLine = true
        setTextAppearance(android.R.style.TextAppearance_Material_Widget_Button_Inverse)
    }

    init {
        addView(backgroundView)
        addView(titleView)

        // A ViewGroup does not take taps by default, so clicks and the click sound are switched on
        // here.
        isClickable = true
        isSoundEffectsEnabled = true
    }

    override var title: String?
        get() = titleView.text?.toString()
        set(value) { titleView.text = value }

    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)

        // Forwarded so the background child shows the same enabled state as the button.
        backgroundView.isEnabled = value
    }

    override fun getSuggestedMinimumWidth(): Int {
        // Returns 46 dp for NORMAL and 54 dp for WIDE, in pixels; the context must be a
        // SceneContext or this cast throws.
        return with (context as SceneContext) {
            when (metric) {
                Metric.NORMAL -> context.dpToPx(46f)
                Metric.WIDE -> context.dpToPx(54f)
            }
        }
    }

    override fun getSuggestedMinimumHeight(): Int {
        return with (context as SceneContext) {
            when (metric) {
                Metric.NORMAL -> context.dpToPx(46f)
                Metric.WIDE -> context.dpToPx(54f)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val sceneContext = context as SceneContext

        // Width is used as a cap on the content width and height as a floor on the content height:
        // 320x46 dp for NORMAL, 370x54 dp for WIDE.
        val suggestedMinimumPadding = with(sceneContext) {
            context.dpToPx(
                when (metric) {
                    Metric.NORMAL -> DPSize(320f, 46f)
                    Metric.WIDE -> DPSize(370f, 54f)
                }
            )
        }

        var maximumSizeWidth = (sizeWidth - (paddingLeft + paddingRight)).coerceAtLeast(0)
        val maximumSizeHeight = (sizeHeight - (paddingTop + paddingBottom)).coerceAtLeast(0)

        // The width is never larger than the cap, even when the parent offers more; a narrower
        // spec is used as it is.
        if (maximumSizeWidth > suggestedMinimumPadding.width) {
            maximumSizeWidth = suggestedMinimumPadding.width
        }

        val defaultPadding = with(context as SceneContext) {
            context.dpToPx(
                when (metric) {
                    Metric.NORMAL -> DPSize(4f, 2f)
                    Metric.WIDE -> DPSize(8f, 3f)
                }
            )
        }

        // The title sits inside the background, inset by the padding on each side
        val titleMaximumSizeWidth = maximumSizeWidth - (defaultPadding.width + defaultPadding.width)
        val titleMaximumSizeHeight = maximumSizeHeight - (defaultPadding.height + defaultPadding.height)

        titleView.measure(
            makeAtMostMeasureSpec(titleMaximumSizeWidth),
            makeAtMostMeasureSpec(titleMaximumSizeHeight)
        )

        // The title height plus the inset above and below is raised to the floor. For example, a
        // NORMAL title 20 dp tall gives 2+20+2 = 24 dp, which becomes 46 dp.
        var sizeHeight2 = defaultPadding.height + titleView.measuredHeight + defaultPadding.height
        if (sizeHeight2 < suggestedMinimumPadding.height) {
            sizeHeight2 = suggestedMinimumPadding.height
        }

        // The background always takes the full capped width, so the button's width does not depend
        // on the length of the title.
        backgroundView.measure(
            makeExactlyMeasureSpec(maximumSizeWidth),
            makeExactlyMeasureSpec(sizeHeight2)
        )

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + maximumSizeWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + sizeHeight2 + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Built in dp from the view's own size minus its padding, so both children are centred in
        // the padded area.
        val rect = DPRect(
            0f,
            0f,
            context.pxToDp(width),
            context.pxToDp(height)
        ).apply {
            inset(
                DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
            )
        }

        // These are the same values as defaultPadding in onMeasure, but they stay in dp here
        // because the rects are in dp.
        val rectPadding = with (context as SceneContext) {
            when (metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        }

        val backgroundRect = rect.copy(backgroundView.run {
            DPSize(
                context.pxToDp(measuredWidth),
                context.pxToDp(measuredHeight)
            )
        }).apply {
            originX += (rect.sizeWidth - sizeWidth) / 2f
            originY += (rect.sizeHeight - sizeHeight) / 2f
        }

        backgroundView.layout(backgroundRect)

        // The rect is shrunk in place after the background is laid out, so the title is centred
        // within the background's inset area.
        backgroundRect.inset(rectPadding)

        titleView.layout(
            backgroundRect.copy(titleView.run {
                DPSize(
                    context.pxToDp(measuredWidth),
                    context.pxToDp(measuredHeight)
                )
            }).apply {
                originX += (backgroundRect.sizeWidth - sizeWidth) / 2f
                originY += (backgroundRect.sizeHeight - sizeHeight) / 2f
            }
        )
    }

    /**
     * Returning false shows the pressed state at once, without the tap delay meant for scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState() = false

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // This runs on every drawable-state change, such as pressed or enabled, so the title
        // colour follows the button's state.
        titleView.setTextColor(textBehaviorColor())
    }
}
