/*
 * Draws a square clickable button with a plus sign over a brand-colored background, 46 dp or 54 dp
 * on a side depending on the SceneContext metric. onMeasure sizes the background to exactly that
 * square and reports it plus padding. The plus view keeps the size it was given at construction.
 * onLayout centres both children inside the padded bounds, working in dp.
 */
package idpoint.impl_window.common.root_fragment.scene

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.widget.BackgroundView

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

class SceneBarAddButton(context: Context): ViewGroup(context) {

    /**
     * Added first, so it is drawn beneath the plus sign.
     */
    private val backgroundView = BackgroundView(context)
        .apply { isBrandColored = true }

    /**
     * Measured once here to the button's side length and never again in onMeasure, so onLayout
     * always centres it at this fixed size.
     */
    private val imageView = AddView(context).apply {

        // The cast below throws ClassCastException unless the context is a SceneContext, and the
        // later context.metric relies on that smart cast.
        measure(
            MeasureSpec.makeMeasureSpec(
                context.dpToPx(when((context as SceneContext).metric) {
                    Metric.NORMAL -> 46.0f
                    Metric.WIDE -> 54.0f
                }), MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                context.dpToPx(when(context.metric) {
                    Metric.NORMAL -> 46.0f
                    Metric.WIDE -> 54.0f
                }), MeasureSpec.EXACTLY
            )
        )
    }

    init {
        addView(backgroundView)
        addView(imageView)

        minimumWidth = context.dpToPx(when((context as SceneContext).metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        })
        minimumHeight = minimumWidth

        isClickable = true
    }

    /**
     * False shows the pressed state at once, instead of after the tap delay used inside scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The content is always the minimum square, whatever size the parent offers.
        val forceWidth = minimumWidth.toFloat()
        val forceHeight = minimumHeight.toFloat()

        // Padding is added outside the square: 92 px with 8 px on each side reports 108 px, before
        // fitSizeToMeasureSpec applies the parent's spec.
        val viewWidth: Int = (forceWidth + paddingLeft + paddingRight)
            .toInt()
        val viewHeight: Int = (forceHeight + paddingTop + paddingBottom)
            .toInt()

        backgroundView.measure(
            MeasureSpec.makeMeasureSpec(forceWidth.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(forceHeight.toInt(), MeasureSpec.EXACTLY)
        )

        setMeasuredDimension(
            fitSizeToMeasureSpec(viewWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(viewHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Bounds are in dp and are shrunk in place by the padding, so the children are centred
        // within the content area only.
        val contentRect = this
            .let {
                DPRect(
                    originX = 0.0f, originY = 0.0f,
                    sizeWidth = it.context.pxToDp(it.width), sizeHeight = it.context.pxToDp(it.height) )
            }
            .also {
                it.inset(DPInsets(
                    left = context.pxToDp(paddingLeft), top = context.pxToDp(paddingTop),
                    right = context.pxToDp(paddingRight), bottom = context.pxToDp(paddingBottom)
                ))
            }

        backgroundView
            .let {
                DPSize(width = it.context.pxToDp(it.measuredWidth), height = it.context.pxToDp(it.measuredHeight))
            }
            .let { contentRect.copy(size = it) }
            .also {
                // copy keeps contentRect's origin, so the child starts at the padding corner and
                // half the spare space is then added: 50 dp of content and a 46 dp child shift it
                // by 2 dp.
                it.originX += (contentRect.sizeWidth - it.sizeWidth) / 2
                it.originY += (contentRect.sizeHeight - it.sizeHeight) / 2

                backgroundView.layout(it)
            }

        imageView
            .let {
                DPSize(width = it.context.pxToDp(it.measuredWidth), height = it.context.pxToDp(it.measuredHeight))
            }
            .let { contentRect.copy(size = it) }
            .also {
                it.originX += (contentRect.sizeWidth - it.sizeWidth) / 2
                it.originY += (contentRect.sizeHeight - it.sizeHeight) / 2

                imageView.layout(it)
            }
    }


    private class AddView(context: Context): View(context) {

        /**
         * Two-dp square-capped strokes in the color from backgroundColor(), drawn over the
         * brand-colored background.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.dpToPxF(2.0f)
            strokeCap = Paint.Cap.SQUARE

            color = context.backgroundColor()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Insetting by a quarter on each side leaves the middle half: a 92 px view gives
            // strokes from 23 to 69 px, crossing at 46 px.
            val paddedBounds = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
                .apply { inset(width / 4.0f, height / 4.0f) }

            canvas.drawLine(
                paddedBounds.left, paddedBounds.centerY(),
                paddedBounds.right, paddedBounds.centerY(),
                paint
            )

            canvas.drawLine(
                paddedBounds.centerX(), paddedBounds.bottom,
                paddedBounds.centerX(), paddedBounds.top,
                paint
            )
        }
    }
}
