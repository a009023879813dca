/*
 * Draws the frame behind an input field as a blurred, shadow-like border stroke over a filled
 * background, with both shapes built by createButtonPath. onSizeChanged builds two nested paths:
 * the border path is inset by the shadow radius plus half the stroke, and the background path is
 * inset half a stroke further. onDraw picks colors at draw time from isSelected, isFired and
 * isDisabled, and each of their setters calls invalidate so a change is repainted.
 * borderThicknessDP and borderThicknessF report the combined stroke-plus-shadow width in dp and
 * px.
 */
package idpoint.impl_window.common.form.helper

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.form.formBorderLineThickness
import idpoint.impl_window.common.form.formBorderLineThicknessF
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.createButtonPath
import idpoint.impl_window.common.helper.statusColor as contextStatusColor

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.withAlpha

/** View фрейма для полів вводу: кордон з тінню та фон. */
class InputFrameViewAltFns(context: Context) : View(context) {
    /**
     * The shadow radius in dp is five times formBorderLineThickness for either metric.
     */
    private fun Metric.getBorderShadowRadius(): Float = 5f * formBorderLineThickness
    private fun Context.getBorderShadowRadiusF(): Float =
        this.dpToPxF((this as SceneContext).metric.getBorderShadowRadius())

    /**
     * When transparent is true, the status color's alpha is set to 0.5, which is how the disabled
     * look is produced.
     */
    private fun Context.statusColor(status: StatusColor = StatusColor.DO, transparent: Boolean) =
        contextStatusColor(status).let { if (transparent) it.withAlpha(0.5f) else it }
    private val backgroundColor
        get() = if (isSelected) context.backgroundColor() else context.backgroundColor(BackgroundColor.HELPER)
    private val borderColor
        get() =
            when {
                // Selection is checked first, so a selected field shows the DO color even when
                // isFired is set. When neither flag is set, the border is fully transparent.
                isSelected -> context.statusColor(transparent = isDisabled)
                isFired -> context.statusColor(StatusColor.STOP, transparent = isDisabled)
                else -> Color.TRANSPARENT
            }

    var isDisabled = false
        set(value) {
            // Returning early on an unchanged value avoids a redundant redraw.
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
        // Colors depend on isSelected, so a selection change must trigger a redraw.
        invalidate()
    }

    //region draw resources
    private lateinit var borderPath: Path
    private lateinit var backgroundPath: Path
    private val backgroundPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    private val borderPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.formBorderLineThicknessF

            // A SOLID blur keeps the stroke opaque and adds a glow around it, which is why the
            // border rectangle is inset by the shadow radius.
            maskFilter = BlurMaskFilter(context.getBorderShadowRadiusF(), BlurMaskFilter.Blur.SOLID)
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val shadowRadius = context.getBorderShadowRadiusF()

        // Insetting by the shadow radius plus half the stroke keeps the whole glow inside the
        // view. For example, with a 2 px stroke and a 10 px radius, the border rectangle is inset
        // by 11 px.
        val borderRect = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
            inset(
                shadowRadius + borderPaint.strokeWidth / 2,
                shadowRadius + borderPaint.strokeWidth / 2,
            )
        }
        val buttonHeight =
            context.dpToPxF(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                },
            )
        // The corner radius passed is half the button height for the metric, so the frame's ends
        // match the buttons' shape.
        borderPath = createButtonPath(borderRect, buttonHeight / 2)
        // A further half-stroke inset makes the background start at the stroke's inner edge; in
        // the example above, the total inset is 12 px.
        borderRect.inset(borderPaint.strokeWidth / 2, borderPaint.strokeWidth / 2)
        backgroundPath = createButtonPath(borderRect, buttonHeight / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        backgroundPaint.alpha = if (isDisabled) 128 else 255
        backgroundPaint.color = backgroundColor
        borderPaint.alpha = if (isDisabled) 128 else 255
        borderPaint.color = borderColor

        // The paths exist only after onSizeChanged has run. The background is drawn after the
        // border, so it covers the part of the glow that falls inside the stroke.
        canvas.drawPath(borderPath, borderPaint)
        canvas.drawPath(backgroundPath, backgroundPaint)
    }
    //endregion

    // товщина кордону разом з тінню
    val borderThicknessDP get() = (context as SceneContext).metric.run { formBorderLineThickness + getBorderShadowRadius() }
    /**
     * This is the same total as borderThicknessDP, but in pixels.
     */
    val borderThicknessF get() = context.formBorderLineThicknessF + context.getBorderShadowRadiusF()
}
