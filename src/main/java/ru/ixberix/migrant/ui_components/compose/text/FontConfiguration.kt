/*
 * Defines the design system's fixed set of text presets as nested singleton objects. Because the
 * constructor is private, only code inside this class can create a configuration. Each preset must
 * give size, letterSpacing and lineHeight, and may override maxScale, weight or decoration.
 * Anything not set falls back to 2f, Normal weight, SansSerif, Normal style and no decoration.
 */
package ru.ixberix.migrant.ui_components.compose.text

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Контейнер с индивидуальной настройкой шрифта компонента.
 *
 * Используется для настройки каждого компонента текста дизайн-системы.
 */
open class FontConfiguration private constructor(
    val size: TextUnit,
    val maxScale: Float = 2f,
    val weight: FontWeight = FontWeight.Normal,
    val family: FontFamily = FontFamily.SansSerif,
    val letterSpacing: TextUnit,
    val lineHeight: TextUnit,
    val style: FontStyle = FontStyle.Normal,
    val decoration: TextDecoration? = null
) {

    /**
     * Medium weight at 20sp with a 24sp line height, which leaves 4sp of leading. Values are
     * written as Double or Int, turned into Float, then into sp.
     */
    object Title3 : FontConfiguration(
        size = 20.toFloat().sp,
        weight = FontWeight.Medium,
        letterSpacing = 0.005.toFloat().sp,
        lineHeight = 24.toFloat().sp
    )

    /**
     * Has the same values as SubHeadlineButton, but editing one object does not change the other.
     */
    object SubHeadline : FontConfiguration(
        size = 14.toFloat().sp,
        weight = FontWeight.Medium,
        letterSpacing = 0.004.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )

    /**
     * Is a separate object from SubHeadline, although every value matches.
     */
    object SubHeadlineButton : FontConfiguration(
        size = 14.toFloat().sp,
        weight = FontWeight.Medium,
        letterSpacing = 0.004.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )

    /**
     * Uses Normal weight and the default maxScale of 2f. BodyButton differs from it only in its
     * maxScale of 1.7.
     */
    object Body : FontConfiguration(
        size = 16.toFloat().sp,
        letterSpacing = 0.0066.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )

    /**
     * Matches CalloutButton value for value. Its Normal weight sets it apart from SubHeadline,
     * which is Medium at the same 14sp size.
     */
    object Callout : FontConfiguration(
        size = 14.toFloat().sp,
        letterSpacing = 0.004.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )

    /**
     * Lowers maxScale from the default 2f to 1.7. Footnote2 and Footstrike reuse its size, spacing
     * and line height.
     */
    object Footnote : FontConfiguration(
        size = 12.toFloat().sp,
        maxScale = 1.7.toFloat(),
        letterSpacing = 0.0055.toFloat().sp,
        lineHeight = 16.toFloat().sp
    )

    /**
     * Bold at 28sp, with a 32sp line height that is the same as Title1's, even though Title1 is
     * larger.
     */
    object Title2 : FontConfiguration(
        size = 28.toFloat().sp,
        weight = FontWeight.Bold,
        letterSpacing = 0.005.toFloat().sp,
        lineHeight = 32.toFloat().sp
    )

    object BodyButton : FontConfiguration(
        size = 16.toFloat().sp,
        maxScale = 1.7.toFloat(),
        letterSpacing = 0.0066.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )

    /**
     * Larger than Title2 at 30sp, but it keeps Normal weight because weight is not overridden. Its
     * 32sp line height leaves only 2sp above the size.
     */
    object Title1 : FontConfiguration(
        size = 30.toFloat().sp,
        maxScale = 1.8.toFloat(),
        letterSpacing = 0.005.toFloat().sp,
        lineHeight = 32.toFloat().sp
    )

    /**
     * Bold at 34sp with a 40sp line height, giving 6sp of leading, with maxScale lowered to 1.7.
     */
    object LargeTitle : FontConfiguration(
        size = 34.toFloat().sp,
        maxScale = 1.7.toFloat(),
        weight = FontWeight.Bold,
        letterSpacing = 0.0036.toFloat().sp,
        lineHeight = 40.toFloat().sp
    )

    /**
     * Bold at 16sp, so it is smaller but heavier than the Medium 18sp Headline1.
     */
    object Headline2 : FontConfiguration(
        size = 16.toFloat().sp,
        weight = FontWeight.Bold,
        letterSpacing = 0.007.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )

    object Headline1 : FontConfiguration(
        size = 18.toFloat().sp,
        weight = FontWeight.Medium,
        letterSpacing = 0.005.toFloat().sp,
        lineHeight = 24.toFloat().sp
    )

    /**
     * Same as Footnote, except that the weight is Medium.
     */
    object Footnote2 : FontConfiguration(
        size = 12.toFloat().sp,
        maxScale = 1.7.toFloat(),
        weight = FontWeight.Medium,
        letterSpacing = 0.0055.toFloat().sp,
        lineHeight = 16.toFloat().sp
    )

    /**
     * Its 12sp line height is only 1sp above the 11sp size. Caption1 is its Normal-weight twin.
     */
    object Caption2 : FontConfiguration(
        size = 11.toFloat().sp,
        maxScale = 1.5.toFloat(),
        weight = FontWeight.Bold,
        letterSpacing = 0.0013.toFloat().sp,
        lineHeight = 12.toFloat().sp
    )

    object Caption1 : FontConfiguration(
        size = 11.toFloat().sp,
        maxScale = 1.5.toFloat(),
        letterSpacing = 0.0013.toFloat().sp,
        lineHeight = 12.toFloat().sp
    )

    /**
     * The only preset that sets a decoration, which draws a line through the text. Every other
     * value is the same as Footnote's.
     */
    object Footstrike : FontConfiguration(
        size = 12.toFloat().sp,
        maxScale = 1.7.toFloat(),
        letterSpacing = 0.0055.toFloat().sp,
        lineHeight = 16.toFloat().sp,
        decoration = TextDecoration.LineThrough
    )

    /**
     * The largest preset, Bold at 44sp, with maxScale lowered to 1.5.
     */
    object XLargeTitle : FontConfiguration(
        size = 44.toFloat().sp,
        maxScale = 1.5.toFloat(),
        weight = FontWeight.Bold,
        letterSpacing = 0.004.toFloat().sp,
        lineHeight = 48.toFloat().sp
    )

    object CalloutButton : FontConfiguration(
        size = 14.toFloat().sp,
        letterSpacing = 0.004.toFloat().sp,
        lineHeight = 20.toFloat().sp
    )
}
