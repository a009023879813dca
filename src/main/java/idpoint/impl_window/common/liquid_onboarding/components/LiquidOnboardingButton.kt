/*
 * Draws a pill-outlined button with a centered single-line title, as a ViewGroup that holds a
 * private stroke-drawing background child and a text child. Setting isColored updates both the
 * background paint and the title color from liquidOnboardingTextColor, so the outline and the text
 * stay in the same color. Sizing has two steps. onMeasure picks a pixel size capped by a
 * per-Metric default and measures both children. onLayout then works in dp rects, centering the
 * background and then the title inside the background minus a text margin. While pressed, both
 * children fade to liquidOnboardingTranslucent alpha.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.createButtonPath

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

class LiquidOnboardingButton(context: Context) : ViewGroup(context) {

    private val backgroundView = BackgroundView(context)
    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        setSingleLine()
        setTextAppearance(android.R.style.TextAppearance_Material_Headline)
    }

    init {
        addView(backgroundView)
        addView(titleView)

        isClickable = true
        isSoundEffectsEnabled = true
        // Runs after both children exist, so the first title color matches the background's
        // default isColored value of false.
        updateTitleColor()
    }

    // region Params

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    /**
     * The flag is stored only in the background view; this property reads it back from there, and
     * each set also recolors the title.
     */
    var isColored: Boolean
        get() = backgroundView.isColored
        set(value) {
            backgroundView.isColored = value
            updateTitleColor()
        }

    private fun updateTitleColor() {
        titleView.setTextColor(context.liquidOnboardingTextColor(colored = isColored))
    }

    // endregion

    // region Measuring & Layout

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Default button size per Metric, converted to px; at density 2, NORMAL gives 640 by 92
        // px.
        val defaultSize = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(320f, 46f)
                Metric.WIDE -> DPSize(370f, 54f)
            }
        )
        // Falls back to the default size when the available space is unspecified or larger than the default
        val width = (widthSize - (paddingLeft + paddingRight)).let { if (it in 1..defaultSize.width) it else defaultSize.width }
        // Example: NORMAL at density 2 with no padding and a 500 px width spec gives width 500,
        // while a spec size of 0 or 800 gives 640.
        val height = (heightSize - (paddingTop + paddingBottom)).let { if (it in 1..defaultSize.height) it else defaultSize.height }


        val widthSpec = makeExactlyMeasureSpec(width)
        val heightSpec = makeExactlyMeasureSpec(height)
        // The background is forced to exactly width by height, the padded content size chosen
        // above.
        backgroundView.measure(widthSpec, heightSpec)

        // Gap kept between the outline and the text on each side; onLayout uses the same dp
        // values, so the two tables must stay in sync.
        val textRectMargin = context.dpToPx(
            when ((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        )

        val widthSpecText = makeAtMostMeasureSpec(width - 2 * textRectMargin.width)
        val heightSpecText = makeAtMostMeasureSpec(height - 2 * textRectMargin.height)
        // AT_MOST lets the title take its own text size; with 8 by 4 px margins at density 2, a
        // 640 by 92 button leaves it at most 624 by 84 px.
        titleView.measure(widthSpecText, heightSpecText)

        // Padding is added back, and fitSizeToMeasureSpec reconciles the result with the parent's
        // specs.
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + height + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is done in dp: the view's own size minus its padding forms the content rect.
        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val insetsRect = rect.copy(
            DPSize(
                backgroundView.context.pxToDp(backgroundView.measuredWidth),
                backgroundView.context.pxToDp(backgroundView.measuredHeight)
            )
        )
        // Centers the background in the content rect, splitting any spare space evenly between the
        // two sides.
        insetsRect.originX += (rect.sizeWidth - insetsRect.sizeWidth) / 2
        insetsRect.originY += (rect.sizeHeight - insetsRect.sizeHeight) / 2
        backgroundView.layout(insetsRect)

        val textRectMargin = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        insetsRect.inset(textRectMargin)
        val titleRect = insetsRect.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight)
            )
        )
        // Centers the title in the margin-inset background rect, so short titles sit in the middle
        // of the pill.
        titleRect.originX += (insetsRect.sizeWidth - titleRect.sizeWidth) / 2
        titleRect.originY += (insetsRect.sizeHeight - titleRect.sizeHeight) / 2
        titleView.layout(titleRect)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Both children dim while the button is pressed and return to full opacity on release.
        val newAlpha = if (isPressed) context.liquidOnboardingTranslucent else 1f
        titleView.alpha = newAlpha
        backgroundView.alpha = newAlpha
    }

    /**
     * Returning false makes pressed feedback appear at once, without the tap delay used inside
     * scrollable containers.
     */
    override fun shouldDelayChildPressedState() = false

    // endregion

    private class BackgroundView(context: Context) : View(context) {

        /**
         * Outline only, 1 dp wide; the inside of the pill is not filled.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.dpToPxF(1f)
        }

        init {
            updateColor()
        }

        var isColored: Boolean = false
            set(value) {
                // Skips the recolor and invalidate when the value is unchanged.
                if (value == field) return
                field = value
                updateColor()
            }

        private fun updateColor() {
            paint.color = context.liquidOnboardingTextColor(colored = isColored)
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val r = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // Half the stroke plus 1 px keeps the stroke from being clipped at the view edges; for
            // example, a 2 px stroke moves each edge in by 2 px.
            r.inset(paint.strokeWidth / 2 + 1f, paint.strokeWidth / 2 + 1f)
            r.inset(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // Half the Metric's default button height (23 or 27 dp), which turns the ends into
            // full semicircles at the default height.
            val roundCornerRadius = context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            ) / 2f
            canvas.drawPath(createButtonPath(r, roundCornerRadius), paint)
        }

        override fun drawableStateChanged() {
            super.drawableStateChanged()
            val newAlpha = if (isPressed) context.liquidOnboardingTranslucent else 1f
            // Fades itself on press, in addition to the alpha the parent sets on it.
            alpha = newAlpha
        }
    }
}
