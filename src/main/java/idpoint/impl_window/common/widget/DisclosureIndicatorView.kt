/*
 * Draws a single stroked chevron pointing right, coloured by a Behavior value. Its minimum size
 * follows the cap height of the platform's Material button text, and onMeasure reports that size
 * within the parent's limits. Setting behavior refreshes the drawable state, and
 * drawableStateChanged then recolours the paint before the redraw.
 */
package idpoint.impl_window.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.helper.behaviorColor
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import iit.trustx.helper.textAppearanceCapXHeight
import kotlin.math.min

/**
 * 折角指示器视图。
 */
@SuppressLint("ViewConstructor")
internal class DisclosureIndicatorView(context: Context) : View(context) {
    var behavior: Behavior = Behavior.YES
        set(value) {
            if (field == value) {
                return
            }

            field = value
            refreshDrawableState()
            invalidate()
        }

    private val picturePaint: Paint

    init {
        // 测量一个标准字的大小
        val minimumSize = run {
            // The cap height is converted to dp and capped at 22 dp before going back to pixels.
            // For example, a 16 dp cap height stays 16 dp, and a 25 dp one becomes 22 dp.
            val maxValue = 22F
            val capXHeightValue = context.textAppearanceCapXHeight(android.R.style.TextAppearance_Material_Widget_Button_Inverse)
            val value = min(context.pxToDp(capXHeightValue), maxValue)
            context.dpToPx(value)
        }
        minimumWidth = minimumSize
        minimumHeight = minimumSize

        // 创建绘图对象
        picturePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.strokeWidth = context.dpToPx(2F).toFloat()
            this.style = Paint.Style.STROKE
            this.strokeCap = Paint.Cap.ROUND
            this.strokeJoin = Paint.Join.MITER
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            fitSizeToMeasureSpec(minimumWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec)
        )
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // The paint colour is assigned only here, so a change of behavior reaches the drawing
        // through refreshDrawableState.
        picturePaint.color = behaviorColor(behavior)

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 计算绘制区域
        val pictureRect = run {
            val pictureLineWidth = picturePaint.strokeWidth
            // The chevron's size comes from the minimum size, not the laid-out size, and its width
            // is at most 0.6 of its height. A 40 px minimum square gives a shape 24 px wide and 40
            // px tall before the inset.
            val height = minimumHeight.toFloat()
            val width = min(minimumWidth.toFloat(), height * DEFAULT_DISCLOSURE_PROPORTION)
            val value = RectF(0F, 0F, this.width.toFloat(), this.height.toFloat())
            value.setWidth(width)
            value.setHeight(height)
            // The stroke is centred on the path, so insetting by half the stroke width plus one
            // pixel keeps it inside the rect. A 4 px stroke gives a 3 px inset.
            value.inset(pictureLineWidth / 2F + 1F, pictureLineWidth / 2F + 1F)
            value
        }

        // 绘制折角
        val pictureLine = Path()
        // The path runs from the top-left corner to the middle of the right edge, then to the
        // bottom-left, so the tip is mitred.
        pictureLine.moveTo(pictureRect.left, pictureRect.top)
        pictureLine.lineTo(pictureRect.right, pictureRect.centerY())
        pictureLine.lineTo(pictureRect.left, pictureRect.bottom)
        canvas.drawPath(pictureLine, picturePaint)
    }

    companion object {
        private const val DEFAULT_DISCLOSURE_PROPORTION: Float = 0.6F
    }
}
