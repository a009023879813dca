/*
 * Draws one wizard map point as a filled oval, colored by step status, whose size grows with its
 * selection level. The view fixes its own square size in the constructor from the scene metric.
 * Color changes recolor the shared paint, and size or level changes rebuild the oval path. Both
 * then invalidate the view so that onDraw paints the path.
 */
package idpoint.impl_window.common.wizard.mapview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric.NORMAL
import idpoint.impl_window.common.common.Metric.WIDE
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.lifecycleawareview.LifecycleAwareView

internal open class WizardMapPointView (context: Context) : LifecycleAwareView(context) {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    init {
        context.dpToPx(
            when ((context as SceneContext).metric) {
                WIDE -> DPSize(16.0f, 12.0f)
                NORMAL -> DPSize(12.0f, 8.0f)
            }
        ).run {
            // The side is the height plus half the width, in pixels. For WIDE at one pixel per dp,
            // this is 12 + 16 / 2 = 20.
            val side = height + width / 2
            // Measuring here sets measuredWidth and measuredHeight at construction. WizardMapView
            // reads them without measuring its children.
            measure(
                View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY)
            )
        }
        updateColor()
    }

    var color: StatusColor? = null
        set (value) {
            if (field == value)
                return

            field = value
            updateColor()
        }

    private fun updateColor() {
        // With no status color, the point falls back to the HELPER background color.
        paint.color = color
            ?.let(context::statusColor)
            ?: context.backgroundColor(BackgroundColor.HELPER)

        invalidate()
    }

    /**
     * This is built by updateShape from the current size and selection level.
     */
    private lateinit var path: Path

    /**
     * At 0 the dot is drawn smallest and at 1 largest. WizardMapView also sets values in between
     * while a step transitions.
     */
    var selectedLevel: Float = 0.0f
        set (value) {
            if (field == value)
                return

            field = value
            updateShape()
        }

    private fun updateShape() {
        path = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat()).apply {
            // This keeps a one-pixel margin inside the view bounds on every side.
            inset (+1.0f, +1.0f)

            // The padding is a quarter of the metric width, shrunk by up to 66% as the level
            // rises. For NORMAL at one pixel per dp, it is 3 at level 0 and about 1.02 at level 1.
            val markPadding = context.dpToPx(
                when ((context as SceneContext).metric) {
                    WIDE -> DPSize(16.0f, 12.0f)
                    NORMAL -> DPSize(12.0f, 8.0f)
                }
            ).width / 4 * (1.0f - selectedLevel * 0.66f)

            inset(markPadding, markPadding)
        }.let { frame ->
            Path ().also { it.addOval (frame, Path.Direction.CCW) }
        }

        invalidate()
    }

    /**
     * The oval depends on width and height, so the path is rebuilt whenever the size changes.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateShape()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
