/*
 * Turns wizard step state into drawing inputs: colours, bold title and counter fonts, and
 * indicator bitmaps, all read from a Context. Colour flows from a WizardStepStatus through its
 * StatusColor to wizardCardTextColor. A null status colour falls back to the plain theme text
 * colour. wizardStepIndicator draws a disclosure, checkmark or cross bitmap at
 * wizardStepIndicatorSize. That size casts the Context to SceneContext to read its metric, so any
 * Context passed to these size and indicator helpers must be a SceneContext.
 */
package idpoint.impl_window.common.wizard.stepview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.style.TextAppearanceSpan
import android.util.SizeF

import androidx.annotation.ColorInt

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.createCheckmarkIndicatorImageBitmap
import idpoint.impl_window.common.helper.createDisclosureIndicatorImageBitmap
import idpoint.impl_window.common.helper.statusTextColor
import idpoint.impl_window.common.helper.textColor
import idpoint.impl_window.common.wizard.WizardStepStatus

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.setHeight
import iit.trustx.helper.textAppearanceLineHeightF
import iit.trustx.helper.setWidth

import kotlin.math.min

/**
 * A null status has no status colour, so the plain theme text colour is used instead.
 */
internal fun Context.wizardCardTextColor(status: StatusColor?): Int =
    when (status) {
        null -> textColor()
        else -> statusTextColor(status)
    }

/**
 * DISABLE is the only status mapped to null, so disabled steps get the plain text colour. ACTIVE,
 * BLANK and PROGRESS share DO, and CANCELED and FAILURE share NONE.
 */
internal val WizardStepStatus.color get() = when (this) {
    WizardStepStatus.ACTIVE -> StatusColor.DO
    WizardStepStatus.BLANK -> StatusColor.DO
    WizardStepStatus.CANCELED -> StatusColor.NONE
    WizardStepStatus.COMPLETE -> StatusColor.OK
    WizardStepStatus.DISABLE -> null
    WizardStepStatus.FAILURE -> StatusColor.NONE
    WizardStepStatus.PROGRESS -> StatusColor.DO
}

internal val Context.wizardStepTitleTypefaceAndSize: Pair<Typeface, Float>
    get() {
        val ta = TextAppearanceSpan(this, wizardStepTitleAppearance)
        val typeFace = Typeface.create(ta.family, Typeface.BOLD)
        val textSize = ta.textSize.toFloat()
        return typeFace to textSize
    }

/**
 * Uses the same family as the step title, bold, at five times its text size.
 */
internal val Context.wizardStepCounterTypefaceAndSize: Pair<Typeface, Float>
    get() {
        val ta = TextAppearanceSpan(this, wizardStepTitleAppearance)
        val typeFace = Typeface.create(ta.family, Typeface.BOLD)
        // For example, a title size of 24 px gives a counter size of 120 px.
        val textSize = ta.textSize.toFloat() * 5
        return typeFace to textSize
    }

internal val Context.wizardStepTitleAppearance
    get() = android.R.style.TextAppearance_Material_Headline

internal val Context.wizardStepIndicatorLineWidth
    get() = dpToPxF(2f)

internal val Context.wizardStepStateAppearance
    get() = android.R.style.TextAppearance_Material_Small

/**
 * ACTIVE and PROGRESS share the disclosure glyph. Each call allocates and draws a fresh bitmap,
 * and every glyph uses the same size, line width and colour rule.
 */
internal fun Context.wizardStepIndicator(indicator: WizardStepIndicator, color: StatusColor?): Bitmap =
    when (indicator) {
        WizardStepIndicator.ACTIVE,
        WizardStepIndicator.PROGRESS ->
            createDisclosureIndicatorImageBitmap(
                size = this.wizardStepIndicatorSize,
                lineWidth = this.wizardStepIndicatorLineWidth,
                lineColor = this.wizardCardTextColor(color)
            )
        WizardStepIndicator.COMPLETE ->
            createCheckmarkIndicatorImageBitmap(
                size = this.wizardStepIndicatorSize,
                lineWidth = this.wizardStepIndicatorLineWidth,
                lineColor = this.wizardCardTextColor(color)
            )
        WizardStepIndicator.FAILURE ->
            createCrossIndicatorImageBitmap(
                size = this.wizardStepIndicatorSize,
                lineWidth = this.wizardStepIndicatorLineWidth,
                lineColor = this.wizardCardTextColor(color)
            )
    }

/**
 * Draws an X as two separate diagonal strokes inside a square whose side is 80% of the shorter
 * edge.
 */
private fun createCrossIndicatorImageBitmap(size: SizeF, lineWidth: Float, @ColorInt lineColor: Int): Bitmap {
    // The float size is truncated to whole pixels for the bitmap.
    val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    Canvas(bitmap).apply {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
            strokeJoin = Paint.Join.MITER
            strokeWidth = lineWidth
            color = lineColor
        }.run {
            val r = RectF(0f, 0f, size.width, size.height)
                .apply {
                    // For a 30×30 size the square side is 24.
                    val s = min(size.height, size.width) * 0.8f
                    setWidth(s)
                    setHeight(s)
                }.apply {
                    // A stroke is centred on its path, so half the line width plus one pixel is
                    // inset to keep the stroke inside the bitmap.
                    inset(lineWidth / 2 + 1f, lineWidth / 2 + 1f)
                }

            val path = Path().apply {
                moveTo(r.left, r.top)
                lineTo(r.right, r.bottom)
                // moveTo starts a second subpath, so the two diagonals are never joined with a
                // miter.
                moveTo(r.left, r.bottom)
                lineTo(r.right, r.top)
            }
            drawPath(path, this)
        }
    }
    return bitmap
}

/**
 * Precondition: the Context must be a SceneContext, or the cast throws ClassCastException.
 */
internal val Context.wizardStepIndicatorSize
    get(): SizeF {
        val fontHeight = this.textAppearanceLineHeightF(wizardStepStateAppearance)
        val dp = dpToPxF(
            (this as SceneContext).metric.let {
                when (it) {
                    Metric.NORMAL -> 46f
                    Metric.WIDE -> 54f
                }
            }
        )
        // NORMAL gives 46 dp / 3 ≈ 15.3 dp in pixels, and WIDE gives 18 dp.
        val indicatorWidth = dp / 3
        val indicatorHeight = fontHeight
        // The side is whichever is smaller, the small-text line height or that width, so the
        // indicator never exceeds one line of state text.
        val side = min(indicatorHeight, SizeF(indicatorWidth, indicatorWidth).height)
        return SizeF(side, side)
    }
