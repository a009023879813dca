/*
 * Sets an AdaptiveTextView's text size and line height from a Font, scaled by the system font
 * scale according to the adaptivity mode. Callers set font and adaptivity first. The change only
 * shows on the view after applyFont runs.
 */
package ru.obvera.uikit.view.text.font

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes

import ru.obvera.uikit.view.text.AdaptiveTextView

internal class FontApplier(
    private val resources: Resources
) {
    var font: Font = Font.Body
        set(value) {
            field = value
        }
    var adaptivity: AdaptiveTextView.Adaptivity = AdaptiveTextView.Adaptivity.SYSTEM
        set(value) {
            field = value
        }

    fun applyFont(view: AdaptiveTextView) {
        val currentFontScale = resources.configuration.fontScale

        view.setTextSize(
            getFontUnit(adaptivity),
            getScaledFontSize(currentFontScale, adaptivity)
        )

        view.setLineHeight(
            getScaledLineHeight(currentFontScale, adaptivity)
        )
    }

    /**
     * @return единицу измерения размера шрифта
     */
    private fun getFontUnit(
        adaptivity: AdaptiveTextView.Adaptivity
    ) = when (adaptivity) {
        // SYSTEM uses sp, so the platform scales the size by fontScale itself. CUSTOM and NONE use
        // dp, so any scaling has to be done by hand below.
        AdaptiveTextView.Adaptivity.SYSTEM -> TypedValue.COMPLEX_UNIT_SP
        else -> TypedValue.COMPLEX_UNIT_DIP
    }

    /**
     * @return текущий размер шрифта, учитывающий системный скейл
     */
    private fun getScaledFontSize(
        currentFontScale: Float,
        adaptivity: AdaptiveTextView.Adaptivity,
    ) = getIntegerRes(font.sizeRes).toFloat().let { intSize ->
        when (adaptivity) {
            AdaptiveTextView.Adaptivity.SYSTEM -> intSize
            AdaptiveTextView.Adaptivity.CUSTOM -> {
                // For example, size 17 with a max scale of 1.5 and a system scale of 2.0 gives 17
                // * 1.5 = 25.5 dp. At a system scale of 0.85 it gives 14.45 dp.
                intSize * getCurrentScale(font.maxFontScaleRes, currentFontScale)
            }
            AdaptiveTextView.Adaptivity.NONE -> intSize
        }
    }

    /**
     * @return текущий размер высоты строки с учетом системного скейла
     */
    private fun getScaledLineHeight(
        currentFontScale: Float,
        adaptivity: AdaptiveTextView.Adaptivity,
    ) = resources.getDimensionPixelSize(font.lineHeightDpRes).let { intHeight ->
        when (adaptivity) {
            // Line height is in pixels, so SYSTEM multiplies it by fontScale here to keep pace
            // with the sp-scaled text. toInt truncates, so 22 px at 1.15 gives 25.
            AdaptiveTextView.Adaptivity.SYSTEM -> {
                (intHeight * resources.configuration.fontScale).toInt()
            }
            AdaptiveTextView.Adaptivity.CUSTOM -> {
                (intHeight * getCurrentScale(font.maxLineHeightScaleRes, currentFontScale)).toInt()
            }
            AdaptiveTextView.Adaptivity.NONE -> intHeight
        }
    }

    /**
     * @return текущий скейл шрифта (если текущий фонтскейл больше максимально-допустимого, вернет maxFontScale)
     */
    private fun getCurrentScale(@DimenRes maxFontScaleRes: Int, currentSystemFontScale: Float) =
        getFloatRes(maxFontScaleRes).let {
            // Only a system scale strictly above the maximum is replaced by that maximum. Scales
            // below 1 pass through unchanged, so text can also shrink.
            val isFontScaleBigger = currentSystemFontScale - it > 0

            if (isFontScaleBigger) {
                it
            } else {
                currentSystemFontScale
            }
        }

    private fun getIntegerRes(@IntegerRes resourceId: Int) = resources.getInteger(resourceId)

    /**
     * Reads the raw float without unit conversion, so the max-scale resources must be stored as
     * plain float values.
     */
    private fun getFloatRes(@DimenRes resourceId: Int) = TypedValue().let {
        resources.getValue(resourceId, it, true)
        it.float
    }
}
