/*
 * Shows one of three small icons in a fixed-size square, chosen by a FileIndicator value: a
 * download arrow, a share symbol or a spinning arc. All three children are added once, measured
 * once at the square's size and centred in onLayout. Switching type only toggles which child is
 * VISIBLE; the others stay INVISIBLE. Setting behavior refreshes the drawable state, and
 * drawableStateChanged then hands the behavior's colour to all three children. The arc spins
 * through an ObjectAnimator that starts when the view attaches to a window and is cancelled when
 * it detaches.
 */
package idpoint.impl_window.common.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.FileIndicator
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.behaviorColor
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import kotlin.math.min

@SuppressLint("ViewConstructor")
class FileIndicatorView(context: Context) : ViewGroup(context) {
    /**
     * Changing type swaps the visible child through updateType. An equal value is ignored.
     */
    var type: FileIndicator = FileIndicator.DOWNLOAD
        set(value) {
            if (field == value) {
                return
            }

            field = value
            updateType()
        }

    /**
     * An equal value is ignored. Otherwise refreshDrawableState leads to drawableStateChanged,
     * which recolours the children.
     */
    var behavior: Behavior = Behavior.YES
        set(value) {
            if (field == value) {
                return
            }

            field = value
            refreshDrawableState()
            invalidate()
        }

    private val downloadView: DownloadPictureView
    private val shareView: SharePictureView
    private val loadingView: LoadingView
    // Runs while attached to a window.
    private val loadingAnimator: ObjectAnimator

    init {
        // 创建组件并加入层次图
        downloadView = DownloadPictureView(context).apply {
            // Line widths are given in dp; each child's setter turns them into pixels.
            pictureLineWidth = 2F
        }
        shareView = SharePictureView(context).apply {
            pictureLineWidth = 2F
        }
        loadingView = LoadingView(context).apply {
            curveWidth = 2F
        }
        downloadView.visibility = VISIBLE
        shareView.visibility = INVISIBLE
        loadingView.visibility = INVISIBLE
        addView(downloadView)
        addView(shareView)
        addView(loadingView)

        // 固定组件的大小
        minimumWidth = run {
            val maxValue = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46F
                Metric.WIDE -> 54F
            }
            context.dpToPx(maxValue) / 2
        }
        minimumHeight = minimumWidth
        // Children are measured here with EXACTLY specs of that side and never again, because
        // onMeasure measures only this view. Their measured size therefore stays fixed even if
        // this view is laid out larger or smaller.
        run {
            val widthMeasureSpec = makeExactlyMeasureSpec(minimumWidth)
            val heightMeasureSpec = makeExactlyMeasureSpec(minimumHeight)
            downloadView.measure(widthMeasureSpec, heightMeasureSpec)
            shareView.measure(widthMeasureSpec, heightMeasureSpec)
            loadingView.measure(widthMeasureSpec, heightMeasureSpec)
        }

        // 设置默认的状态
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0F, 360F).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        }
        // Applies the default DOWNLOAD type, so only the download child starts visible.
        updateType()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The isStarted check avoids restarting a running rotation. It starts whatever type is
        // shown.
        if (!loadingAnimator.isStarted) loadingAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // Stops the endless rotation while the view is off any window; the next attach starts it
        // again.
        loadingAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Exactly one child becomes VISIBLE for each type. INVISIBLE rather than GONE keeps the hidden
     * children laid out, so a switch needs no new layout pass.
     */
    private fun updateType() {
        val downloadCanBeVisible: Boolean
        val shareCanBeVisible: Boolean
        val loadingCanBeVisible: Boolean
        when (type) {
            FileIndicator.DOWNLOAD -> {
                downloadCanBeVisible = true
                shareCanBeVisible = false
                loadingCanBeVisible = false
            }
            FileIndicator.OPEN -> {
                downloadCanBeVisible = false
                shareCanBeVisible = true
                loadingCanBeVisible = false
            }
            FileIndicator.LOADING -> {
                downloadCanBeVisible = false
                shareCanBeVisible = false
                loadingCanBeVisible = true
            }
        }

        downloadView.visibility = if (downloadCanBeVisible) VISIBLE else INVISIBLE
        shareView.visibility = if (shareCanBeVisible) VISIBLE else INVISIBLE
        loadingView.visibility = if (loadingCanBeVisible) VISIBLE else INVISIBLE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Reports the fixed side, fitted to the parent's spec. Children are not measured here.
        setMeasuredDimension(
            fitSizeToMeasureSpec(minimumWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 创建初始区域
        val centerRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        // 摆放下载组件
        run {
            val pictureRect = centerRect.copy(
                DPSize(
                    downloadView.context.pxToDp(downloadView.measuredWidth),
                    downloadView.context.pxToDp(downloadView.measuredHeight)
                )
            )
            // Shifting the origin by half the leftover space centres the child. A 30 dp box and a
            // 23 dp child give an offset of 3.5 dp on each axis; the two blocks below do the same.
            pictureRect.originX += (centerRect.sizeWidth - pictureRect.sizeWidth) / 2F
            pictureRect.originY += (centerRect.sizeHeight - pictureRect.sizeHeight) / 2F
            downloadView.layout(pictureRect)
        }
        // 摆放分享组件
        run {
            val pictureRect = centerRect.copy(
                DPSize(
                    shareView.context.pxToDp(shareView.measuredWidth),
                    shareView.context.pxToDp(shareView.measuredHeight)
                )
            )
            pictureRect.originX += (centerRect.sizeWidth - pictureRect.sizeWidth) / 2F
            pictureRect.originY += (centerRect.sizeHeight - pictureRect.sizeHeight) / 2F
            shareView.layout(pictureRect)
        }
        // 摆放加载组件
        run {
            val pictureRect = centerRect.copy(
                DPSize(
                    loadingView.context.pxToDp(loadingView.measuredWidth),
                    loadingView.context.pxToDp(loadingView.measuredHeight)
                )
            )
            pictureRect.originX += (centerRect.sizeWidth - pictureRect.sizeWidth) / 2F
            pictureRect.originY += (centerRect.sizeHeight - pictureRect.sizeHeight) / 2F
            loadingView.layout(pictureRect)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // All three children get the same colour, hidden ones included, so a type switch shows the
        // current colour at once.
        downloadView.pictureColor = behaviorColor(behavior)
        shareView.pictureColor = behaviorColor(behavior)
        loadingView.curveColor = behaviorColor(behavior)
    }

    /**
     * This group does not scroll, so children show their pressed state at once instead of after
     * the platform's tap delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * Draws a downward arrow standing on a horizontal line, stroked in pictureColor.
     */
    private class DownloadPictureView(context: Context) : View(context) {
        var pictureColor: Int
            get() = picturePaint.color
            set(value) {
                if (picturePaint.color == value) {
                    return
                }
                picturePaint.color = value
                invalidate()
            }

        /**
         * The value is read back through pxToDp of the truncated pixel width, so it can differ
         * slightly from the value that was set.
         */
        var pictureLineWidth: Float
            get() = context.pxToDp(picturePaint.strokeWidth.toInt())
            set(value) {
                picturePaint.strokeWidth = context.dpToPx(value).toFloat()
                invalidate()
            }

        private val picturePaint: Paint

        init {
            // 创建绘图对象
            picturePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.style = Paint.Style.STROKE
                this.color = Color.BLUE
                this.strokeWidth = 1F
                this.strokeCap = Paint.Cap.ROUND
                this.strokeJoin = Paint.Join.MITER
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // 计算绘制区域
            val pictureRect = run {
                val pictureLineWidth = picturePaint.strokeWidth
                val initialRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
                // The inset of half the stroke plus one pixel keeps the centred stroke inside the
                // view. The rect is then cut to a square of the smaller side.
                initialRect.inset(pictureLineWidth / 2F + 1F, pictureLineWidth / 2F + 1F)

                val size = min(initialRect.width(), initialRect.height())
                val rect = RectF(initialRect)
                rect.setWidth(size)
                rect.setHeight(size)
                rect
            }

            // 绘制下载
            val pictureLine = Path()
            run {
                // 箭头向下，尾部在中心上侧
                val pictureLineWidth = picturePaint.strokeWidth
                // Take a 48 px square, measured from its top-left. Len is 8 px, and the inner rect
                // spans 8 to 40. The shaft runs down the middle from 8 to 40, the arrowhead wings
                // reach 8 px out, and the platform lies at 48, on the square's bottom edge,
                // spanning 8 to 40.
                val len = pictureRect.width() / 6F
                val initialRect = RectF(pictureRect)
                initialRect.inset(len, len)
                pictureLine.moveTo(initialRect.centerX(), initialRect.top)
                // Ending half a stroke short of the tip keeps the shaft's round cap from poking
                // past the arrowhead point.
                pictureLine.lineTo(initialRect.centerX(), initialRect.bottom - pictureLineWidth / 2F)
                run {
                    pictureLine.moveTo(initialRect.centerX() - len, initialRect.bottom - len)
                    pictureLine.lineTo(initialRect.centerX(), initialRect.bottom)
                    pictureLine.lineTo(initialRect.centerX() + len, initialRect.bottom - len)
                }
                // 平台
                initialRect.bottom += len
                pictureLine.moveTo(initialRect.left, initialRect.bottom)
                pictureLine.lineTo(initialRect.right, initialRect.bottom)
            }
            canvas.drawPath(pictureLine, picturePaint)
        }
    }

    /**
     * 将分享绘制到 View 中。
     *
     * 三个端点各有一个圆点。
     */
    private class SharePictureView(context: Context) : View(context) {
        var pictureColor: Int
            get() = picturePaint.color
            set(value) {
                if (picturePaint.color == value) {
                    return
                }
                picturePaint.color = value
                invalidate()
            }

        var pictureLineWidth: Float
            get() = context.pxToDp(picturePaint.strokeWidth.toInt())
            set(value) {
                picturePaint.strokeWidth = context.dpToPx(value).toFloat()
                invalidate()
            }

        private val picturePaint: Paint

        init {
            // 创建绘图对象
            picturePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Fill and stroke together make the end dots solid.
                this.style = Paint.Style.FILL_AND_STROKE
                this.color = Color.BLUE
                this.strokeWidth = 2F
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // 计算绘制区域
            val pictureRect = run {
                // The dot radius equals the stroke width, and a dot with its stroke reaches 1.5
                // stroke widths from its centre. Insetting by stroke plus radius plus one pixel
                // leaves room for that: a 4 px stroke gives 4 px dots and a 9 px inset.
                val dotRadius = picturePaint.strokeWidth * 2F / 2F
                val pictureLineWidth = picturePaint.strokeWidth + dotRadius
                val initialRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
                initialRect.inset(pictureLineWidth + 1F, pictureLineWidth + 1F)
                val size = min(initialRect.width(), initialRect.height())
                val rect = RectF(initialRect)
                rect.setWidth(size)
                rect.setHeight(size)
                rect
            }

            // 绘制分享
            val pictureLine = Path()
            val pictureDotRadius = picturePaint.strokeWidth * 2F / 2F
            run {
                val rightTopX = pictureRect.right
                val rightTopY = pictureRect.top
                val leftCenterX = pictureRect.left
                val leftCenterY = pictureRect.centerY()
                val rightBottomX = pictureRect.right
                val rightBottomY = pictureRect.bottom
                // Two lines fan out from the middle of the left edge to the top-right and
                // bottom-right corners. A dot is added at each of the three ends.
                pictureLine.moveTo(leftCenterX, leftCenterY)
                pictureLine.lineTo(rightTopX, rightTopY)
                pictureLine.moveTo(leftCenterX, leftCenterY)
                pictureLine.lineTo(rightBottomX, rightBottomY)
                pictureLine.addCircle(rightTopX, rightTopY, pictureDotRadius, Path.Direction.CCW)
                pictureLine.addCircle(leftCenterX, leftCenterY, pictureDotRadius, Path.Direction.CCW)
                pictureLine.addCircle(rightBottomX, rightBottomY, pictureDotRadius, Path.Direction.CCW)
            }
            canvas.drawPath(pictureLine, picturePaint)
        }
    }

    /**
     * 将无限旋转的曲线绘制到 View 中。
     */
    private class LoadingView(context: Context) : View(context) {
        var curveColor: Int
            get() = curvePaint.color
            set(value) {
                if (curvePaint.color == value) {
                    return
                }
                curvePaint.color = value
                invalidate()
            }

        var curveWidth: Float
            get() = context.pxToDp(curvePaint.strokeWidth.toInt())
            set(value) {
                curvePaint.strokeWidth = context.dpToPx(value).toFloat()
                invalidate()
            }

        private val curvePaint: Paint

        init {
            // 创建绘图对象
            curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.style = Paint.Style.STROKE
                this.color = Color.BLUE
                this.strokeWidth = 1F
                this.strokeCap = Paint.Cap.ROUND
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // 计算绘制区域
            val curveRect = run {
                val pictureLineWidth = curvePaint.strokeWidth
                val initialRect = RectF(0F, 0F, width.toFloat(), height.toFloat())
                initialRect.inset(pictureLineWidth / 2F + 1F, pictureLineWidth / 2F + 1F)

                val size = min(initialRect.width(), initialRect.height())
                val rect = RectF(initialRect)
                // This square is centred explicitly, by trimming half the excess from each side of
                // the longer dimension.
                rect.left += (initialRect.width() - size) / 2F
                rect.right -= (initialRect.width() - size) / 2F
                rect.top += (initialRect.height() - size) / 2F
                rect.bottom -= (initialRect.height() - size) / 2F
                // 减去一点尺寸
                val len = rect.width() / 6F
                // Shrinking by a sixth of the side on each edge leaves a circle two thirds as
                // wide: a 48 px square gives a 32 px circle.
                rect.inset(len, len)
                rect
            }

            // 绘制曲线
            run {
                // Draws a 120-degree arc (360 minus 240). It starts at the circle's right-hand
                // side, sweeps clockwise and does not connect to the centre. The parent's animator
                // rotates this whole view to make it spin.
                canvas.drawArc(curveRect, 0F, 360F - 240F, false, curvePaint)
            }
        }
    }
}
