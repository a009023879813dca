/*
 * Builds a list cell that puts a content frame, filled by the caller, beside an optional trailing
 * indicator, over an optional tinted background, with an optional bottom separator line. Each
 * optional child is created the first time its property gets a non-null value and removed again on
 * null, so the getters read from whichever child exists. Measuring goes indicator first, then
 * content with the width left over, then background and separator sized to the combined content
 * box. Layout converts to dp rectangles, places background and separator across the whole padded
 * area, then shrinks that area by the indicator so the content sits in what remains.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.helper.backgroundColor
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp

class PlainCellView(context: Context) : ViewGroup(context) {
    /**
     * Public so callers can put their own views in it; it is added once in init, and the shown
     * code never removes it.
     */
    val contentView = FrameLayout(context)
    private var backgroundView: BackgroundView? = null
    private var indicatorView: CellIndicatorView? = null
    private var separatorView: SeparatorView? = null

    init {
        addView(contentView)
    }

    /**
     * The JVM name keeps this getter from clashing with View.getBackground(), which has the same
     * signature but returns a Drawable.
     */
    @get:JvmName("getBackground_2")
    var background: BackgroundColor?
        get() = backgroundView?.background
        set(value) {
            if (value == null) {
                backgroundView?.let { removeView(it) }
                backgroundView = null
            } else {
                var v = backgroundView
                if (v == null) {
                    v = BackgroundView(context).apply {
                        // The cell's clickability is copied once, here; later changes to the
                        // cell's isClickable are not forwarded.
                        isClickable = this@PlainCellView.isClickable
                    }
                    backgroundView = v
                    // Index 0 makes it the first child, so ViewGroup draws it beneath the content
                    // and the indicator.
                    addView(v, 0)
                }
                v.background = value
            }
        }

    var indicator: CellIndicator?
        get() = indicatorView?.indicator
        set(value) {
            if (value == null) {
                indicatorView?.let { removeView(it) }
                indicatorView = null
            } else {
                var v = indicatorView
                if (v == null) {
                    v = CellIndicatorView(context).apply {
                        // Takes the stored active flag, so a value set before any indicator
                        // existed still applies.
                        isActive = this@PlainCellView.isIndicatorActive
                    }
                    indicatorView = v
                    addView(v)
                }
                v.indicator = value
            }
        }

    /**
     * Kept in a field as well as forwarded, because the indicator view may not exist yet and is
     * later created from this value.
     */
    var isIndicatorActive: Boolean = false
        set(value) {
            field = value
            indicatorView?.isActive = value
        }

    var separator: DPInsets?
        get() = separatorView?.insets
        set(value) {
            if (value == null) {
                separatorView?.let { removeView(it) }
                separatorView = null
            } else {
                var v = separatorView
                if (v == null) {
                    v = SeparatorView(context)
                    separatorView = v
                    addView(v)
                }
                // SeparatorView stores a copy and redraws only when the insets differ.
                v.insets = value
            }
        }

    /**
     * Padding comes off the spec size first: a 360 px width spec with 16 px side padding leaves
     * 328 px, and a 24 px wide indicator then leaves the content exactly 304 px. Cell height is
     * the taller of content and indicator.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)

        var maxWidth = kotlin.math.max(sizeWidth - (paddingLeft + paddingRight), 0)
        var maxHeight = kotlin.math.max(sizeHeight - (this.paddingTop + this.paddingBottom), 0)

        // Measured before the content because the content width is whatever the indicator leaves.
        indicatorView?. let {
            it.measure(
                makeAtMostMeasureSpec(maxWidth),
                makeAtMostMeasureSpec(maxHeight),
            )
            maxWidth -= it.measuredWidth
        }

        contentView.measure(makeExactlyMeasureSpec(maxWidth), makeAtMostMeasureSpec(maxHeight))

        var width = contentView.measuredWidth
        var height = contentView.measuredHeight

        indicatorView?.let {
            width += it.measuredWidth
            if (height < it.measuredHeight) {
                height = it.measuredHeight
            }
        }

        // Background and separator get the content box size, the area inside the padding, which is
        // where onLayout places them.
        backgroundView?.let {
            it.measure(
                makeExactlyMeasureSpec(width),
                makeExactlyMeasureSpec(height),
            )
        }

        separatorView?.let {
            it.measure(
                makeExactlyMeasureSpec(width),
                makeAtMostMeasureSpec(height),
            )
        }

        // Padding is added back here and each total is fitted to the parent's spec.
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + height + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout works in dp: the view's pixel size is converted, then the padding, also
        // converted, is taken off.
        val rect = DPRect(0.0f, 0.0f, context.pxToDp(width), context.pxToDp(height))

        rect.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom),
            )
        )

        // Background and separator are placed before the indicator shrinks the rectangle, so both
        // also span the indicator's area.
        backgroundView?.let {
            it.layout(rect)
        }

        // Separator is centered horizontally along the bottom edge
        separatorView?.let {
            val viewRect = rect.copy(
                size = DPSize(
                    width = it.context.pxToDp(it.measuredWidth),
                    height = it.context.pxToDp(it.measuredHeight),
                )
            )
            // The separator is measured at the full content width, so this horizontal offset is
            // normally zero.
            viewRect.originX += (rect.sizeWidth - viewRect.sizeWidth) / 2
            viewRect.originY += (rect.sizeHeight - viewRect.sizeHeight)
            it.layout(viewRect)
        }

        // Indicator sits at the trailing edge; the content gets the remaining width
        indicatorView?. let {
            val viewRect = rect.copy(
                size = DPSize(
                    width = it.context.pxToDp(it.measuredWidth),
                    height = it.context.pxToDp(it.measuredHeight),
                )
            )
            viewRect.originX += rect.sizeWidth - viewRect.sizeWidth
            viewRect.originY += (rect.sizeHeight - viewRect.sizeHeight) / 2
            it.layout(viewRect)
            // Shrinking the width here is what makes the content below centre within the space
            // left of the indicator.
            rect.sizeWidth -= viewRect.sizeWidth
        }

        run {
            val viewRect = rect.copy(
                size = DPSize(
                    width = contentView.context.pxToDp(contentView.measuredWidth),
                    height = contentView.context.pxToDp(contentView.measuredHeight),
                )
            )
            // Content narrower or shorter than the remaining area is centred in both directions.
            viewRect.originX += (rect.sizeWidth - viewRect.sizeWidth) / 2
            viewRect.originY += (rect.sizeHeight - viewRect.sizeHeight) / 2
            contentView.layout(viewRect)
        }
    }

    /**
     * Presses show at once instead of after the tap delay used inside scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false

    /**
     * Paints the cell's solid colour, with a ripple tinted in the SELECTED colour as its
     * foreground for touch feedback.
     */
    private class BackgroundView(context: Context) : View(context) {
        @get:JvmName("getBackground_2")
        var background: BackgroundColor = BackgroundColor.DEFAULT
            set(value) {
                // Equal values return early, so reassigning the same colour on a rebind does not
                // reset the background.
                if (field == value) {
                    return
                }
                field = value
                updateBackground()
            }

        init {
            foreground = RippleDrawable(
                ColorStateList.valueOf(
                    context.backgroundColor(BackgroundColor.SELECTED)
                ), null, null
            )

            // Needed because the property initialiser does not run the setter, so DEFAULT would
            // otherwise never be painted.
            updateBackground()
        }

        private fun updateBackground() {
            setBackgroundColor(context.backgroundColor(background))
        }
    }

    /**
     * Draws a thin line in the SELECTED colour, inset by the stored dp insets.
     */
    private class SeparatorView(context: Context) : View(context) {
        private val paint: Paint

        init {
            // In pixels, so the line is 1 px thick at any density; onMeasure and onDraw both use
            // it.
            minimumHeight = 1

            paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = context.backgroundColor(BackgroundColor.SELECTED)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Takes the full offered width and a height of minimumHeight fitted to the spec.
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec),
            )
        }

        override fun onDraw(canvas: Canvas) {
            val rect = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())

            // Insets are in dp and converted to px here; a 16 dp left inset at density 2 starts
            // the line at 32 px.
            rect.left += context.dpToPxF(insets.left)
            // This top inset is overwritten below, so only the left, right and bottom insets move
            // the line.
            rect.top += context.dpToPxF(insets.top)
            rect.right -= context.dpToPxF(insets.right)
            rect.bottom -= context.dpToPxF(insets.bottom)

            // Line of minimumHeight along the inset bottom edge
            rect.top = rect.bottom - minimumHeight

            canvas.drawRect(rect, paint)
        }

        var insets: DPInsets = DPInsets()
            set(value) {
                if (field == value) {
                    return
                }
                // A copy is stored, so the caller's instance is not shared with this view;
                // invalidate() repaints with the new insets.
                field = value.copy()
                invalidate()
            }
    }
}
