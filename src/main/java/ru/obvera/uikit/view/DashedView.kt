/*
 * Draws a dashed straight line through the centre of the view, either horizontal or vertical. The
 * dash length, thickness, gap, radius, colour and orientation are read from XML attributes once,
 * during construction. They go into a single stroke Paint that holds the dash effect. Each draw
 * then rebuilds the shared Path from the current width and height.
 */
package ru.obvera.uikit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import ru.obvera.uikit.R

class DashedView : View {

    private var orientation: Int = 0
    private var dashWidth: Float = 0f
    private var dashHeight: Float = 0f
    private var dashGap: Float = 0f
    private var radius: Float = 0f
    private var lineColor: Int = Color.BLACK

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    constructor(context: Context) : super(context) {
        initAttr(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(attrs)
    }

    private fun initAttr(attrs: AttributeSet?) {
        // attrs is null for the one-argument constructor, so every value falls back to its
        // default: 0 for sizes and orientation, and black for the colour.
        val array = context.obtainStyledAttributes(attrs, R.styleable.DashedView, 0, 0)
        dashWidth = array.getDimension(R.styleable.DashedView_lineWidth, 0f)
        dashHeight = array.getDimension(R.styleable.DashedView_lineHeight, 0f)
        dashGap = array.getDimension(R.styleable.DashedView_lineGap, 0f)
        radius = array.getDimension(R.styleable.DashedView_lineRadius, 0f)
        lineColor = array.getColor(R.styleable.DashedView_lineColor, Color.BLACK)
        orientation = array.getInteger(R.styleable.DashedView_lineOrientation, 0)
        // The paint is set up only here, and no setters exist, so the attribute values are fixed
        // for the life of the view.
        initValues()
        array.recycle()
    }

    private fun initValues() {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            // dashHeight sets the stroke thickness across the line, while dashWidth sets how long
            // each dash is along it.
            strokeWidth = this@DashedView.dashHeight
            color = lineColor
            // The intervals are [on, off]. For example, dashWidth 8 and dashGap 4 repeat every 12
            // pixels, and phase 0 starts with a dash. Round caps extend each dash by half the
            // stroke width at both ends.
            pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
        }
        path.addCircle(0f, 0f, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // This uses integer division, so a width of 101 gives 50 and the centre rounds down.
        val xPoint = (width / 2).toFloat()
        val yPoint = (height / 2).toFloat()

        // Clearing the path stops lines from earlier draws, or anything added before, from piling
        // up.
        path.reset()

        // 0 - horizontal line, otherwise vertical
        if (orientation == 0) {
            path.moveTo(0f, yPoint)
            // The control point lies on the segment itself, so the quadratic curve is a straight
            // line from edge to edge.
            path.quadTo(xPoint, yPoint, width.toFloat(), yPoint)
        } else {
            path.moveTo(xPoint, 0f)
            path.quadTo(xPoint, yPoint, xPoint, height.toFloat())
        }

        canvas.drawPath(path, paint)
    }

}
