/*
 * Shows a string as a row of one-character TextView slots, in which unfilled positions hold a
 * padding glyph. Two TextViews that are never added as children hold the digit color, the padding
 * glyph and its tint color. They are also measured as references, so digit and glyph slots share
 * one cell width while other characters take their natural width. Setting text adds, removes or
 * rewrites slots, recolors them and picks the first glyph slot as the active one. While the view
 * is selected, that slot blinks and glyph slots use the tint color.
 */
package iit.trustx.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import kotlin.math.max

class SlotsTextView(context: Context) : ViewGroup(context) {
    /**
     * The slot count always follows the text length. updateActiveSlot(null) runs before any slot
     * is removed, so the old active index still points at an existing slot when its alpha is
     * reset.
     */
    var text: String = ""
        set(value) {
            if (field == value) {
                return
            }
            field = value

            var activeSlot: Int? = null
            updateActiveSlot(null)

            var needsLayout = false

            if (field.length < slotViews.size) {
                for (i in field.length until slotViews.size) {
                    removeView(slotViews[i])
                }
                slotViews.subList(field.length, slotViews.size).clear()
                needsLayout = true
            }

            if (slotViews.size < field.length) {
                for (i in slotViews.size until field.length) {
                    val slotView = TextView(context)
                    slotView.gravity = Gravity.CENTER
                    slotView.isSingleLine = true
                    slotView.setTextAppearance(textAppearance)
                    addView(slotView)
                    slotViews.add(slotView)
                }
                needsLayout = true
            }

            // Example with glyph '_': text "12__" makes slot 2 active. Changing it to "123_" keeps
            // every slot a digit or the glyph and the count unchanged, so no layout is requested
            // and slot 3 becomes active.
            var i = 0
            for (c in field) {
                if (activeSlot == null) {
                    if (c == paddedGlyph) {
                        activeSlot = i
                    }
                }
                // A slot with no text yet, such as one just created, reads as a space here.
                val currentVisibleChar = if (slotViews[i].text.length == 1) slotViews[i].text.first() else ' '
                // Slots holding anything other than a digit or the padding glyph are not fixed-width
                if ((c != paddedGlyph && !c.isDigit()) || (currentVisibleChar != paddedGlyph && !currentVisibleChar.isDigit())) {
                    needsLayout = true
                }

                slotViews[i].setText(c.toString())

                i += 1
            }

            updateSlotsTextColor()
            updateActiveSlot(activeSlot)

            if (needsLayout) {
                requestLayout()
            }
        }

    /**
     * The glyph is stored as the text of measuringPaddedView, read as '_' when that text is empty.
     * Setting it clears text, which removes every slot, so no slot is left classified against the
     * old glyph.
     */
    var paddedGlyph: Char
        get() {
            return measuringPaddedView.text.firstOrNull() ?: '_'
        }
        set(value) {
            measuringPaddedView.text = value.toString()
            text = ""
        }

    /**
     * textColor and tintColor live in the two measuring views, and setting either one recolors the
     * slots.
     */
    var textColor: Int
        get() {
            return measuringDigitView.currentTextColor
        }
        set(value) {
            measuringDigitView.setTextColor(value)
            updateSlotsTextColor()
        }

    var tintColor: Int
        get() {
            return measuringPaddedView.currentTextColor
        }
        set(value) {
            measuringPaddedView.setTextColor(value)
            updateSlotsTextColor()
        }

    /**
     * Applied to both measuring views and to every slot. Slots created later pick it up in the
     * text setter.
     */
    var textAppearance: Int = android.R.style.TextAppearance_Material_Medium
        set(value) {
            field = value
            updateTextAppearance()
        }

    private val measuringDigitView: TextView
    private val measuringPaddedView: TextView
    private val slotViews: ArrayList<TextView>
    private var activeSlotAnimator: ObjectAnimator? = null
    private var activeSlotIndex: Int? = null

    /**
     * Runs after the textAppearance initializer above. slotViews must exist before
     * updateTextAppearance iterates it. The tint starts blue, and textColor starts as the color a
     * new TextView has.
     */
    init {
        measuringDigitView = TextView(context)
        measuringDigitView.gravity = Gravity.CENTER
        measuringDigitView.isSingleLine = true
        measuringDigitView.text = "0"

        measuringPaddedView = TextView(context)
        measuringPaddedView.gravity = Gravity.CENTER
        measuringPaddedView.isSingleLine = true
        measuringPaddedView.setTextColor(Color.BLUE)
        measuringPaddedView.text = "_"

        slotViews = arrayListOf()

        updateTextAppearance()
    }

    /**
     * A text appearance style can set its own text color, so both colors are read first and
     * reapplied afterwards. The slots then take their colors from updateSlotsTextColor.
     */
    private fun updateTextAppearance() {
        val savedTextColor = textColor
        val savedTintColor = tintColor
        measuringDigitView.setTextAppearance(textAppearance)
        measuringPaddedView.setTextAppearance(textAppearance)
        measuringDigitView.setTextColor(savedTextColor)
        measuringPaddedView.setTextColor(savedTintColor)

        for (slotView in slotViews) {
            slotView.setTextAppearance(textAppearance)
        }
        updateSlotsTextColor()
    }

    /**
     * Cancels any blink, restores full alpha on the previous active slot and records the new index
     * even when the view is unselected, so setSelected can start the blink later. The animator
     * goes 1, 0, 0 over 500 ms and then reverses. The slot fades out in 250 ms, stays hidden for
     * 500 ms across the turn, and fades back in over 250 ms.
     */
    private fun updateActiveSlot(index: Int?) {
        activeSlotAnimator?.cancel()
        activeSlotAnimator = null

        activeSlotIndex?.let {
            slotViews[it].alpha = 1f
        }

        activeSlotIndex = index

        if (!isSelected) {
            return
        }

        activeSlotIndex?.let {
            val slotCount = slotViews.count()

            val animator = ObjectAnimator.ofFloat(
                    slotViews[it],
                    "alpha",
                    1f, 0f, 0f)
            animator.repeatMode = ValueAnimator.REVERSE
            animator.repeatCount = ValueAnimator.INFINITE
            animator.duration = 500
            animator.interpolator = LinearInterpolator()
            activeSlotAnimator = animator
            animator.start()
        }
    }

    /**
     * Slots showing the glyph take tintColor only while the view is selected; otherwise every slot
     * uses textColor.
     */
    private fun updateSlotsTextColor() {
        for (slotView in slotViews) {
            val color: Int
            if (isSelected) {
                val visibleChar = slotView.text.firstOrNull()
                color = if (visibleChar != null && visibleChar == paddedGlyph) {
                    tintColor
                } else {
                    textColor
                }
            } else {
                color = textColor
            }
            slotView.setTextColor(color)
        }
    }

    /**
     * super runs first, so isSelected already holds the new value when colors and the blink are
     * refreshed.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateSlotsTextColor()
        updateActiveSlot(activeSlotIndex)
    }

    /**
     * The cell size is the larger width and height of the '0' and glyph reference views, both
     * measured unconstrained. Example: if '0' measures 20 px wide and '_' 24 px, text "1-__" gives
     * 24 + width of '-' + 24 + 24 px. The height is the tallest of the cell and any slot.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxCharWidth = 0
        var maxCharHeight = 0

        val undefinedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measuringDigitView.measure(undefinedMeasureSpec, undefinedMeasureSpec)
        maxCharWidth = max(maxCharWidth, measuringDigitView.measuredWidth)
        maxCharHeight = max(maxCharHeight, measuringDigitView.measuredHeight)
        measuringPaddedView.measure(undefinedMeasureSpec, undefinedMeasureSpec)
        maxCharWidth = max(maxCharWidth, measuringPaddedView.measuredWidth)
        maxCharHeight = max(maxCharHeight, measuringPaddedView.measuredHeight)

        var resultWidth = 0
        var resultHeight = maxCharHeight

        for (slotView in slotViews) {
            var measureSpec1: Int
            var measureSpec2: Int

            // A glyph slot is recognised by comparing its whole text with the reference view's
            // text, and a digit slot by holding a single digit.
            if (slotView.text == measuringPaddedView.text || (slotView.text.length == 1 && slotView.text[0].isDigit())) {
                measureSpec1 = MeasureSpec.makeMeasureSpec(maxCharWidth, MeasureSpec.EXACTLY)
                measureSpec2 = MeasureSpec.makeMeasureSpec(maxCharHeight, MeasureSpec.EXACTLY)
            } else {
                measureSpec1 = undefinedMeasureSpec
                measureSpec2 = undefinedMeasureSpec
            }

            slotView.measure(measureSpec1, measureSpec2)

            resultWidth += slotView.measuredWidth

            if (resultHeight < slotView.measuredHeight) {
                resultHeight = slotView.measuredHeight
            }
        }

        setMeasuredDimension(
                fitSizeToMeasureSpec(resultWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(resultHeight, heightMeasureSpec)
        )
    }

    /**
     * Recomputes the row size from the children's measured sizes, converts it to dp and centres
     * that block in this view. The left and top arguments are unused, because children are placed
     * relative to this view.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var maxCharHeight = max(measuringDigitView.measuredHeight, measuringPaddedView.measuredHeight)
        var totalWidth = 0

        for (slotView in slotViews) {
            totalWidth += slotView.measuredWidth

            if (maxCharHeight < slotView.measuredHeight) {
                maxCharHeight = slotView.measuredHeight
            }
        }

        val viewSize = DPSize(context.pxToDp(totalWidth), context.pxToDp(maxCharHeight))
        val containerRect = DPRect(sizeWidth = context.pxToDp(width),
                sizeHeight = context.pxToDp(height))
        val viewRect = containerRect.copy(size = viewSize)
        viewRect.originX = viewRect.originX + (containerRect.sizeWidth - viewRect.sizeWidth) / 2f
        viewRect.originY = viewRect.originY + (containerRect.sizeHeight - viewRect.sizeHeight) / 2f

        var xOffset = 0f

        // Slots go left to right with no gaps, and each is centred vertically within the block.
        for (slotView in slotViews) {
            val slotRect = viewRect.copy(size = DPSize(slotView.context.pxToDp(slotView.measuredWidth),
                    slotView.context.pxToDp(slotView.measuredHeight)))

            slotRect.originX = slotRect.originX + xOffset
            slotRect.originY = slotRect.originY + (viewRect.sizeHeight - slotRect.sizeHeight) / 2f

            slotView.layout(slotRect)

            xOffset += slotRect.sizeWidth
        }
    }

    /**
     * Returning false marks this as a non-scrolling container, so children get their pressed state
     * without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
