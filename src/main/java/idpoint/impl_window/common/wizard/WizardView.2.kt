package idpoint.impl_window.common.wizard

import android.content.Context
import android.graphics.Typeface
import android.text.style.TextAppearanceSpan
import android.util.Size

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.Metric.NORMAL
import idpoint.impl_window.common.common.Metric.WIDE
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx

import kotlin.math.sqrt

/**
 * Height is width times √2, so NORMAL gives 320 × 1.414 ≈ 452.5 dp.
 */
internal val Metric.wizardCardSize: DPSize get() =
    when (this) {
        NORMAL -> 320.0f
        WIDE -> 370.0f
    }.let { size -> DPSize(size, size * sqrt(2.0f)) }

/**
 * The title is the bold Material Headline family at 1.5 times its text size.
 */
internal val Context.wizardTitleTypefaceAndSize: Pair<Typeface, Float> get() =
    TextAppearanceSpan(this, android.R.style.TextAppearance_Material_Headline).let { span ->
        Pair(Typeface.create(span.family, Typeface.BOLD), span.textSize * 1.5f)
    }

/**
 * This context must be a SceneContext or the cast throws. Unlike the Metric overload, this returns
 * pixels.
 */
internal val Context.wizardCardSpacing: Size get() = ((this as SceneContext).metric == WIDE).let { wide ->
    if (wide) { DPSize(16.0f, 12.0f) } else { DPSize(12.0f, 8.0f) }
}.let { size -> dpToPx(size) }

internal val Metric.wizardCardSpacing: DPSize get() = when (this) {
    NORMAL -> DPSize(12.0f, 8.0f)
    WIDE -> DPSize(16.0f, 12.0f)
}

internal val wizardNextCardVisiblePortion: Float get() = 0.20f
