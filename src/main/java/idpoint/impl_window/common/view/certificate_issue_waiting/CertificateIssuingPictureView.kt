/*
 * Shows a certificate sheet being issued, drawn by three same-size child views stacked in one
 * ViewGroup. BaseView paints a faint tint into a bitmap and clears the sheet outline, text lines
 * and mark out of it. LinesView strokes that same outline and those lines, up to a fraction of
 * their total length. MarkView fills the mark polygon, and its alpha pulses without end. All three
 * take their size from the scene metric and build their shapes with the shared helpers at the end
 * of the file, so the strokes, the fill and the cutouts line up.
 */
package idpoint.impl_window.common.view.certificate_issue_waiting

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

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
import iit.trustx.helper.setSize

import kotlin.math.min
import idpoint.impl_window.common.common.Metric
import iit.trustx.helper.createPolygonPath
import kotlin.math.sqrt

internal class CertificateIssuingPictureView(context: Context) : ViewGroup(context) {

    private val baseView: BaseView
    private val linesView: LinesView
    private val markView: MarkView

    /**
     * Every child takes its size from the context's metric, so the context must be a SceneContext;
     * the cast throws ClassCastException otherwise.
     */
    init {
        baseView = BaseView(context).apply {
            lineWidth = 3f
            size = (context as SceneContext).metric.certificatePictureSize
            color = context.statusColor(StatusColor.NONE)
        }
        linesView = LinesView(context).apply {
            lineWidth = baseView.lineWidth
            size = (context as SceneContext).metric.certificatePictureSize
            color = context.statusColor(StatusColor.NONE)
        }
        markView = MarkView(context).apply {
            lineWidth = baseView.lineWidth
            size = (context as SceneContext).metric.certificatePictureSize
            color = context.statusColor(StatusColor.NOTE)
        }

        // Children are added back to front, so the pulsing mark is drawn over the lines and the
        // lines over the tinted background.
        addView(baseView)
        addView(linesView)
        addView(markView)

        // Children are measured once here with EXACTLY specs at the picture size; onMeasure and
        // onLayout below read these measured sizes and do not measure the children again.
        val size = context.dpToPx(baseView.size)

        val widthMeasureSpec = MeasureSpec.makeMeasureSpec(size.width, MeasureSpec.EXACTLY)
        val heightMeasureSpec = MeasureSpec.makeMeasureSpec(size.height, MeasureSpec.EXACTLY)

        baseView.measure(widthMeasureSpec, heightMeasureSpec)
        linesView.measure(widthMeasureSpec, heightMeasureSpec)
        markView.measure(widthMeasureSpec, heightMeasureSpec)

        beginAnimation()
    }

    private fun beginAnimation() {
        // Fades the mark from full alpha to a third over 1.5 s, then reverses, repeating for as
        // long as the animator runs; it starts as soon as the view is constructed.
        ObjectAnimator.ofFloat(markView, View.ALPHA, 1f, 0.33f).apply {
            duration = 1500
            interpolator = AccelerateInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The container's wanted size is the background child's measured size plus its own
        // padding, then fitted to the parent's spec.
        val w = baseView.measuredWidth + paddingLeft + paddingRight
        val h = baseView.measuredHeight + paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(w, widthMeasureSpec),
            fitSizeToMeasureSpec(h, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Works in dp: the view bounds, converted from px and shrunk by the padding, form the area
        // in which each child is centered.
        val availableSize = this@CertificateIssuingPictureView.run {
            DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
                .apply { inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom))) }
        }

        // Centering example: an available area 200 dp wide and a child 160 dp wide move the
        // child's origin right by (200 - 160) / 2 = 20 dp; the same happens vertically.
        val baseRect = availableSize.copy(DPSize(baseView.context.pxToDp(baseView.measuredWidth), baseView.context.pxToDp(baseView.measuredHeight)))
        baseRect.originX += (availableSize.sizeWidth - baseRect.sizeWidth) / 2f
        baseRect.originY += (availableSize.sizeHeight - baseRect.sizeHeight) / 2f

        baseView.layout(baseRect)

        val linesRect = availableSize.copy(DPSize(linesView.context.pxToDp(linesView.measuredWidth), linesView.context.pxToDp(linesView.measuredHeight)))
        linesRect.originX += (availableSize.sizeWidth - linesRect.sizeWidth) / 2f
        linesRect.originY += (availableSize.sizeHeight - linesRect.sizeHeight) / 2f

        linesView.layout(linesRect)

        val markRect = availableSize.copy(DPSize(markView.context.pxToDp(markView.measuredWidth), markView.context.pxToDp(markView.measuredHeight)))
        markRect.originX += (availableSize.sizeWidth - markRect.sizeWidth) / 2f
        markRect.originY += (availableSize.sizeHeight - markRect.sizeHeight) / 2f

        markView.layout(markRect)
    }

    /**
     * Returning false tells the framework the press state of children need not be delayed, as this
     * container does not scroll.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * Keeps a prebuilt bitmap and only blits it in onDraw; the bitmap follows `size`, not the view
     * bounds, and is drawn unscaled at the top-left corner.
     */
    private class BaseView(context: Context) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var image: Bitmap? = null

        /**
         * Each of these three setters rebuilds the whole bitmap, so the three assignments in the
         * container's init build it three times.
         */
        var lineWidth: Float = 3f
            set(value) {
                field = value
                image = createBitmap()
                invalidate()
            }

        var size: DPSize = DPSize(200f, 100f)
            set(value) {
                field = value
                image = createBitmap()
                invalidate()
            }

        var color: Int = Color.BLACK
            set(value) {
                field = value
                image = createBitmap()
                invalidate()
            }

        /**
         * A `size` under 1 px on either side truncates to 0 here, and Bitmap.createBitmap rejects
         * a zero width or height.
         */
        private fun createBitmap(): Bitmap {
            val size = context.dpToPxF(size)
            val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            // Faint background tint: the color with a tenth of its alpha
            val alpha = (color shr 24 and 0xff) / 10
            val red = color shr 16 and 0xff
            val green = color shr 8 and 0xff
            val blue = color and 0xff
            canvas.drawColor(Color.argb(alpha, red, green, blue))

            // The rect, line width and helpers match those of LinesView and MarkView, so the
            // cleared shapes sit exactly under the stroked lines and the filled mark.
            val rectF = RectF(0f, 0f, size.width, size.height)
            val scaledLineWidth = context.dpToPxF(lineWidth)
            val blankPath = createCertificateBlankPath(rectF, scaledLineWidth)

            // The blank outline and the mark are cut out of the tinted background
            val blankPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = scaledLineWidth
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }

            canvas.drawPath(blankPath, blankPaint)

            val markRect = getCertificateMarkRect(rectF, scaledLineWidth)
            // Using half of the shorter side of the mark rect as the radius, as MarkView does,
            // keeps the polygon inside that rect.
            val radius = min(markRect.width(), markRect.height())

            val markPath = createCertificateMarkPath(
                PointF((markRect.left + markRect.right) / 2f, (markRect.top + markRect.bottom) / 2f),
                radius / 2f
            )

            val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }

            canvas.drawPath(markPath, markPaint)

            return bitmap
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val w = context.dpToPx(size.width) + paddingLeft + paddingRight
            val h = context.dpToPx(size.height) + paddingTop + paddingBottom

            setMeasuredDimension(
                fitSizeToMeasureSpec(w, widthMeasureSpec),
                fitSizeToMeasureSpec(h, heightMeasureSpec)
            )
        }

        /**
         * Rebuilds the bitmap after layout as well, although its size comes from `size` rather
         * than from w and h.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            image = createBitmap()
        }

        override fun onDraw(canvas: Canvas) {
            image?.also { canvas.drawBitmap(it, 0f, 0f, paint) }
        }
    }

    /**
     * Strokes the sheet outline and the text lines, drawing only the share of their total length
     * given by `length`.
     */
    private class LinesView(context: Context) : View(context) {

        private val paint: Paint

        /**
         * The width lives in the paint in px; the getter converts it back to dp, so setting 3 dp
         * and reading it back returns 3 dp up to rounding.
         */
        var lineWidth: Float
            get() = context.pxToDp(paint.strokeWidth)
            set(value) {
                paint.strokeWidth = context.dpToPxF(value)
                updatePath()
                invalidate()
            }

        var size: DPSize = DPSize(200f, 100f)
            set(value) {
                field = value
                updatePath()
                invalidate()
            }

        var color: Int
            get() = paint.color
            set(value) {
                paint.color = value
                invalidate()
            }

        private var path: Path? = null

        private var pathLength = 0f
        private var pathMeasure = PathMeasure()
        private val partialPath = Path()

        /**
         * Fraction of the total path length to draw; the default 1 draws every contour in full.
         */
        var length: Float = 1f
            set(value) {
                field = value
                invalidate()
            }

        private fun updatePath() {
            // Starts from the view bounds at the origin and sets its size to `size` in px via
            // setSize, so the geometry matches BaseView's bitmap even before layout gives the view
            // a size.
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            rectF.setSize(context.dpToPxF(size))
            path = createCertificateBlankPath(rectF, context.dpToPxF(lineWidth))

            path?.also { path ->
                pathMeasure.setPath(path, false)

                // Total length over all contours of the path
                pathLength = pathMeasure.length
                while (true) {
                    val contourUpdated = pathMeasure.nextContour()
                    if (contourUpdated) {
                        pathLength += pathMeasure.length
                    } else {
                        break
                    }
                }

                // Clears the path from the measure so that onDraw starts again from the first
                // contour.
                pathMeasure.setPath(null, false)
            }
        }

        init {
            paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = context.dpToPxF(3f)
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val w = context.dpToPx(size.width) + paddingLeft + paddingRight
            val h = context.dpToPx(size.height) + paddingTop + paddingBottom

            setMeasuredDimension(
                fitSizeToMeasureSpec(w, widthMeasureSpec),
                fitSizeToMeasureSpec(h, heightMeasureSpec)
            )
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            updatePath()
        }

        override fun onDraw(canvas: Canvas) {
            val path = path ?: return

            pathMeasure.setPath(path, false)

            // Draw only the leading fraction `length` of the path, contour by contour
            var len = pathLength * length
            // Example: pathLength 1000 px and length 0.5 give 500 px; if the outline contour is
            // 600 px, 500 px of it is drawn, len drops to 0 and the loop ends. Less than 1 px of
            // remaining length is not drawn.
            while (len >= 1f) {
                val d = min(len, pathMeasure.length)
                partialPath.reset()
                // startWithMoveTo true makes each piece begin a new contour, and the reset above
                // keeps pieces from earlier contours out of it.
                pathMeasure.getSegment(0f, d, partialPath, true)
                canvas.drawPath(partialPath, paint)

                len -= d

                val contourUpdated = pathMeasure.nextContour()
                if (!contourUpdated) {
                    break
                }
            }

            pathMeasure.setPath(null, false)
        }
    }

    /**
     * Fills the mark polygon in the note color; the container animates this view's alpha.
     */
    private class MarkView(context: Context) : View(context) {

        private val paint: Paint

        private var path: Path? = null

        var lineWidth: Float = 3f
            set(value) {
                field = value
                updatePath()
                invalidate()
            }

        var size: DPSize = DPSize(200f, 100f)
            set(value) {
                field = value
                updatePath()
                invalidate()
            }

        var color: Int
            get() = paint.color
            set(value) {
                paint.color = value
                invalidate()
            }

        init {
            paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
            }
        }

        /**
         * Unlike LinesView, the geometry comes from the current view bounds, so the path is empty
         * until layout sets the view's size and onSizeChanged rebuilds it.
         */
        private fun updatePath() {
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val markRect = getCertificateMarkRect(rectF, context.dpToPxF(lineWidth))
            val radius = min(markRect.width(), markRect.height()) / 2f
            path = createCertificateMarkPath(PointF((markRect.left + markRect.right) / 2f, (markRect.top + markRect.bottom) / 2f), radius)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val w = context.dpToPx(size.width) + paddingLeft + paddingRight
            val h = context.dpToPx(size.height) + paddingTop + paddingBottom

            setMeasuredDimension(
                fitSizeToMeasureSpec(w, widthMeasureSpec),
                fitSizeToMeasureSpec(h, heightMeasureSpec)
            )
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            updatePath()
        }

        override fun onDraw(canvas: Canvas) {
            path?.also { canvas.drawPath(it, paint) }
        }
    }
}

internal val Metric.certificatePictureSize: DPSize
    get() {
        // The base width is half of 320 or 370 dp, giving 160 or 185 dp.
        val width = when (this) {
            Metric.NORMAL -> 320f / 2
            Metric.WIDE -> 370f / 2
        }
        val ratio = sqrt(2.0f)
        // Shrink one side so that the picture keeps the 1:sqrt(2) sheet proportion
        return DPSize(width, width).also {
            // Starting from a square, the height becomes width / sqrt(2): 160 dp wide gives about
            // 113.1 dp high.
            if (it.height > it.width / ratio) {
                it.height = it.width / ratio
            } else {
                it.width = it.height * ratio
            }
        }
    }

/**
 * Finds the area for the text lines: the rect shrunk by the line width, then by a tenth of its
 * width and an eighth of its height on each side. It also returns the line step, a tenth of the
 * height after the first inset.
 */
private fun getCertificateLinesRectAndOffset(
    rect: RectF,
    lineWidth: Float
): Pair<RectF, Float> {
    val result = RectF(rect)
    result.inset(lineWidth, lineWidth)
    // The line step is taken from the height before the inner inset
    val height = result.height()
    // Example: a 160 x 113 px rect with 3 px lines becomes 154 x 107 px, then 123.2 x 80.25 px
    // after this inset, with a line step of 10.7 px.
    result.inset(result.width() / 10f, result.height() / 8f)
    val lineOffset = height / 10f
    return result to lineOffset
}

/**
 * Returns a square whose side is half the shorter side of the lines area, placed at that area's
 * bottom-left corner; with the 123.2 x 80.25 px example, the side is about 40.1 px.
 */
internal fun getCertificateMarkRect(
    rect: RectF,
    lineWidth: Float
): RectF {
    val linesRect = getCertificateLinesRectAndOffset(rect, lineWidth).first
    return RectF(linesRect).also {
        val size = min(it.width(), it.height()) / 2f
        it.right = it.left + size
        it.top = it.bottom - size
    }
}

internal fun createCertificateBlankPath(
    rect: RectF,
    lineWidth: Float
): Path {
    val result = Path()
    val widthRect = RectF(rect).also {
        // Insetting by half the line width keeps the stroked outline inside the rect instead of
        // clipped at the view edge.
        it.inset(lineWidth * 0.5f, lineWidth * 0.5f)
        result.moveTo(it.left, it.top)
        result.lineTo(it.right, it.top)
        result.lineTo(it.right, it.bottom)
        result.lineTo(it.left, it.bottom)
        result.close()
    }
    val (linesRect, lineOffset) = getCertificateLinesRectAndOffset(rect, lineWidth)
    // Counts how many steps fit in the lines area: with 80.25 px height and a 10.7 px step, (80.25
    // + 10.7 - 1) / 10.7 truncates to 8 lines.
    val lineCount = ((linesRect.height() + lineOffset - 1.0) / lineOffset).toInt()
    val lineLeft = linesRect.left
    val lineRight = linesRect.right
    val markRect = getCertificateMarkRect(rect, lineWidth)
    val lineLeftAfter = markRect.right + lineWidth
    // lineTop and lineBottom start and move together, so every text line is horizontal and sits
    // half a line width below the area's top.
    var lineTop = linesRect.top + lineWidth * 0.5f
    var lineBottom = linesRect.top + lineWidth * 0.5f
    for (index in 0 until lineCount) {
        // Lines beside the mark start to the right of it
        result.moveTo(
            if (lineTop in markRect.top..markRect.bottom) lineLeftAfter else lineLeft,
            lineTop
        )
        result.lineTo(lineRight, lineBottom)
        lineTop += lineOffset
        lineBottom += lineOffset
    }
    return result
}

/**
 * Both the BaseView cutout and the MarkView fill are built from this one path, so the two shapes
 * match exactly.
 */
internal fun createCertificateMarkPath(center: PointF, radius: Float): Path {
    return createPolygonPath(center, 12, radius, 0.8164966f)
}
