/*
 * Shows a remote file preview with a border view of the same size on top of it, centred inside the
 * padding and acting as a clickable anchor. Setting previewFile passes the file to the preview and
 * shows the border only while a file is set. onMeasure sizes the preview within the available
 * space, forces the border to the same size and asks for zero height while the border is hidden.
 * onLayout centres both children in dp units. The outline and anchorFrame follow the preview's
 * frame, and touches that begin outside the border are refused.
 */
package idpoint.impl_window.common.widget_pics

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.setButtonShape
import iit.trustlib.kotlin.PreviewDispatcher
import iit.trustlib.kotlin.PreviewSize
import iit.trustlib.kotlin.RemoteFile
import iit.trustx.common.AnchorItem
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth

@SuppressLint("ViewConstructor")
internal class PicsView(context: Context, previewDispatcher: PreviewDispatcher): ViewGroup(context), AnchorItem {
    private val previewView = PicsPreviewView(context, previewDispatcher)
    private val borderView = PicsBorderView(context)

    /**
     * The getter reads the preview; the setter also toggles the border, whose visibility onMeasure
     * uses to decide whether the view takes any height.
     */
    var previewFile: RemoteFile?
        get() = previewView.previewFile
        set(value) {
            borderView.visibility = if (value != null) View.VISIBLE else View.INVISIBLE
            previewView.previewFile = value
        }

    init {
        // The border is added second, so it draws above the preview.
        this.addView(previewView)
        this.addView(borderView)

        // Hidden at start because no file is set yet, keeping the same rule as the previewFile
        // setter.
        borderView.visibility = View.INVISIBLE

        // The cast throws if the context is not a SceneContext.
        val metric = (context as SceneContext).metric
        val maxSize = when(metric) {
            Metric.NORMAL -> PreviewSize(Metric.LAYOUT_NORMAL_PICS_WIDTH, Metric.LAYOUT_NORMAL_PICS_HEIGHT, Metric.LAYOUT_NORMAL_PICS_SCALE)
            Metric.WIDE -> PreviewSize(Metric.LAYOUT_WIDE_PICS_WIDTH, Metric.LAYOUT_WIDE_PICS_HEIGHT, Metric.LAYOUT_WIDE_PICS_SCALE)
        }
        // Width and height are converted from dp to pixels; the scale is carried over unchanged,
        // and only the pixel width and height are used below, as the minimum size.
        val maxPixelSize = PreviewSize(
            context.dpToPx(maxSize.width.toFloat()),
            context.dpToPx(maxSize.height.toFloat()),
            maxSize.scale
        )

        this.minimumWidth = maxPixelSize.width
        this.minimumHeight = maxPixelSize.height
        this.isClickable = true
        this.isSoundEffectsEnabled = true
        // The outline is resized to the preview's measured size rather than the whole view, so
        // clipping and the shadow follow the preview.
        this.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                rect.setWidth(previewView.measuredWidth.toFloat())
                rect.setHeight(previewView.measuredHeight.toFloat())
                outline.setButtonShape(context, rect)
            }
        }
        // The elevation is twice the border width, so the shadow scales with the border.
        this.elevation = context.picsBorderWidth.toFloat() * 2
        // outlineSpotShadowColor exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            this.outlineSpotShadowColor = context.picsBorderColor()
        }
        this.clipToOutline = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var size: Int
        var parentWidth: Int
        var parentHeight: Int
        var childWidth: Int
        var childHeight: Int

        // Example: a width spec of 300 with 10 px padding on each side leaves 280 px for the
        // preview; a negative result is clamped to 0.
        size = View.MeasureSpec.getSize(widthMeasureSpec)
        parentWidth = size - (paddingLeft + paddingRight)
        size = Math.max(parentWidth, 0)
        parentHeight = Math.max(View.MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom), 0)

        previewView.measure(makeAtMostMeasureSpec(size), makeAtMostMeasureSpec(parentHeight))
        childWidth = previewView.measuredWidth
        childHeight = previewView.measuredHeight

        // The border is forced to the preview's exact size, so the two always overlap.
        borderView.measure(makeExactlyMeasureSpec(childWidth), makeExactlyMeasureSpec(childHeight))

        // The size and parentWidth variables are reused here to hold the padded desired width and
        // height. Example: a 200×150 preview with 8 px vertical padding asks for 166 px of height.
        size = (paddingLeft + childWidth) + paddingRight
        parentWidth = (paddingTop + childHeight) + paddingBottom

        // Collapse to zero height while the border is hidden (no preview file set)
        childHeight = 0
        // Only while the border is shown does the view request its padded height; otherwise the
        // requested height is 0.
        if (borderView.visibility != View.INVISIBLE) {
            childHeight = parentWidth
        }
        setMeasuredDimension(
            fitSizeToMeasureSpec(size, widthMeasureSpec),
            fitSizeToMeasureSpec(childHeight, heightMeasureSpec))
    }

    /**
     * Works in dp. The bounds are the view inset by its padding, and each child keeps its measured
     * size and is centred in them. Example: 200 dp bounds and a 160 dp child move the child's
     * origin 20 dp right of the padded edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = context.pxToDp(width)
        val viewHeight = context.pxToDp(height)
        val bounds = DPRect(0f, 0f, viewWidth, viewHeight)
        bounds.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )
        var view: View
        var rect: DPRect

        view = previewView
        rect = bounds
            .copy(
                size = DPSize(
                    width = view.context.pxToDp(view.measuredWidth),
                    height = view.context.pxToDp(view.measuredHeight)
                )
            )

        rect.originX += (bounds.sizeWidth - rect.sizeWidth) / 2
        rect.originY += (bounds.sizeHeight - rect.sizeHeight) / 2
        view.layout(rect)

        view = borderView
        rect = bounds
            .copy(
                size = DPSize(
                    width = view.context.pxToDp(view.measuredWidth),
                    height = view.context.pxToDp(view.measuredHeight)
                )
            )

        rect.originX += (bounds.sizeWidth - rect.sizeWidth) / 2
        rect.originY += (bounds.sizeHeight - rect.sizeHeight) / 2
        view.layout(rect)
    }

    /**
     * The preview's frame in this view's coordinates.
     */
    override val anchorFrame: RectF get() =
        RectF(
            previewView.left.toFloat(),
            previewView.top.toFloat(),
            previewView.right.toFloat(),
            previewView.bottom.toFloat()
        )

    /**
     * Returning false means the pressed state shows at once instead of after the scroll-container
     * delay.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * Only ACTION_DOWN is checked, and the border's edges count as inside. Returning false on the
     * down event means this view receives none of the rest of that gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Ignore presses that start outside the bordered preview area
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val rect = RectF(
                borderView.left.toFloat(),
                borderView.top.toFloat(),
                borderView.right.toFloat(),
                borderView.bottom.toFloat()
            )

            if (event.x < rect.left || rect.right < event.x || event.y < rect.top || rect.bottom < event.y) {
                return false
            }
        }
        return super.onTouchEvent(event)
    }
}
