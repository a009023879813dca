/*
 * Draws an input field frame that consists only of a border stroke, with no background or shadow.
 * onSizeChanged builds one path inset by half the stroke width, using half the metric's button
 * height as the corner radius. onDraw strokes that path with a Paint that the borderPaint getter
 * builds fresh on each access from the current flags. Setting isDisabled, isFired or selection to
 * a new value calls invalidate so the new color is painted.
 */
package idpoint.impl_window.common.form.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.formBorderLineThicknessF
import idpoint.impl_window.common.helper.createButtonPath
import idpoint.impl_window.common.helper.statusColor as contextStatusColor

import iit.trustx.helper.dpToPx
import iit.trustx.helper.withAlpha

/** View фрейма для полів вводу. Тільки кордон. */
class InputFrameViewAltStd(context: Context) : View(context) {
    /**
     * When transparent is true, the color's alpha is set to 0.5 to mark the field as disabled.
     */
    private fun Context.statusColor(status: StatusColor = StatusColor.DO, transparent: Boolean) =
        contextStatusColor(status).let { if (transparent) it.withAlpha(0.5f) else it }
    private val borderColor
        get() =
            when {
                // Selection takes precedence over isFired. Unlike the shadowed frame, the idle
                // state uses the NONE color, so the border is always visible.
                isSelected -> context.statusColor(transparent = isDisabled)
                isFired -> context.statusColor(StatusColor.STOP, transparent = isDisabled)
                else -> context.statusColor(StatusColor.NONE, transparent = isDisabled)
            }

    var isDisabled = false
        set(value) {
            // An unchanged value skips invalidation.
            if (value == field)
                return
            field = value
            invalidate()
        }
    var isFired = false
        set(value) {
            if (value == field)
                return
            field = value
            invalidate()
        }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // borderColor reads isSelected, so the view must be redrawn when selection changes.
        invalidate()
    }

    //region draw resources
    private lateinit var borderPath: Path
    /**
     * Because this is a getter, each draw gets a new Paint whose color reflects the current state,
     * so no paint has to be updated when a flag changes.
     */
    private val borderPaint
        get() =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = context.formBorderLineThicknessF
                color = borderColor
            }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val strokeWidth = context.formBorderLineThicknessF

        val borderRect = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
            // A half-stroke inset keeps the whole stroke inside the view bounds.
            inset(strokeWidth / 2, strokeWidth / 2)
        }
        val buttonHeight =
            context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                },
            )
        // dpToPx yields an integer here, and dividing by 2f keeps the fractional half; for
        // example, 93 px gives a radius of 46.5.
        borderPath = createButtonPath(borderRect, buttonHeight / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is set only by onSizeChanged, so it must have run before the first draw.
        canvas.drawPath(borderPath, borderPaint)
    }
    //endregion
}
