/*
 * Maps each font number used in XML attributes to the resource ids for that style's text size,
 * line height, and the limits on how far each may grow with the system font scale. An attribute
 * number is turned into an entry through the companion's findByValue. FontApplier then resolves
 * the chosen entry's resource ids. Because the enum is Parcelable, an entry can be written into a
 * Parcel or Bundle as a single value.
 */
package ru.obvera.uikit.view.text.font

import android.os.Parcelable
import androidx.annotation.DimenRes
import androidx.annotation.IntegerRes
import kotlinx.parcelize.Parcelize

import ru.obvera.uikit.R

/**
 * Соответствие между номером шрифта в атрибутах и доступными сайзами согласно дизайн-системе.
 */
@Parcelize
internal enum class Font(
    /**
     * Номер шрифта в *attrs.xml*.
     */
    val value: Int,
    /**
     * Номер ресурса с размером шрифта.
     */
    @IntegerRes val sizeRes: Int,
    /**
     * Номер ресурса с максимальным скейлом шрифта.
     */
    @DimenRes val maxFontScaleRes: Int,
    /**
     * Номер ресурса с высотой строки в dp.
     */
    @DimenRes val lineHeightDpRes: Int,
    /**
     * Номер ресурса с максимальным скейлом высоты строки.
     */
    @DimenRes val maxLineHeightScaleRes: Int,
) : Parcelable {
    /**
     * The values run from 0 to 17 in declaration order, so each value equals its entry's ordinal.
     * Lookups still go through value rather than position, so a new entry needs its own unused
     * number that matches the attribute definition.
     */
    XLargeTitle(
        value = 0,
        sizeRes = R.integer.text_size_xlarge_title,
        maxFontScaleRes = R.dimen.max_font_scale_xlarge_title,
        lineHeightDpRes = R.dimen.line_height_xlarge_title_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_xlarge_title,
    ),
    LargeTitle(
        value = 1,
        sizeRes = R.integer.text_size_large_title,
        maxFontScaleRes = R.dimen.max_font_scale_large_title,
        lineHeightDpRes = R.dimen.line_height_large_title_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_large_title,
    ),
    /**
     * sizeRes points to an integer resource, not a dimension. FontApplier reads it as a plain
     * number and picks the unit (sp or dp) itself, so the resource must hold a whole number.
     */
    Title1(
        value = 2,
        sizeRes = R.integer.text_size_title_1,
        maxFontScaleRes = R.dimen.max_font_scale_title_1,
        lineHeightDpRes = R.dimen.line_height_title_1_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_title_1,
    ),
    /**
     * lineHeightDpRes is resolved with getDimensionPixelSize, so the dp value is converted to
     * whole pixels before any scaling is applied to it.
     */
    Title2(
        value = 3,
        sizeRes = R.integer.text_size_title_2,
        maxFontScaleRes = R.dimen.max_font_scale_title_2,
        lineHeightDpRes = R.dimen.line_height_title_2_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_title_2,
    ),
    Title3(
        value = 4,
        sizeRes = R.integer.text_size_title_3,
        maxFontScaleRes = R.dimen.max_font_scale_title_3,
        lineHeightDpRes = R.dimen.line_height_title_3_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_title_3,
    ),
    Headline1(
        value = 5,
        sizeRes = R.integer.text_size_headline_1,
        maxFontScaleRes = R.dimen.max_font_scale_headline_1,
        lineHeightDpRes = R.dimen.line_height_headline_1_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_headline_1,
    ),
    Headline2(
        value = 6,
        sizeRes = R.integer.text_size_headline_2,
        maxFontScaleRes = R.dimen.max_font_scale_headline_2,
        lineHeightDpRes = R.dimen.line_height_headline_2_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_headline_2,
    ),
    /**
     * This entry is what findByValue returns for any number outside 0–17, and it is also the
     * initial font of FontApplier.
     */
    Body(
        value = 7,
        sizeRes = R.integer.text_size_body,
        maxFontScaleRes = R.dimen.max_font_scale_body,
        lineHeightDpRes = R.dimen.line_height_body_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_body,
    ),
    BodyButton(
        value = 8,
        sizeRes = R.integer.text_size_body_button,
        maxFontScaleRes = R.dimen.max_font_scale_body_button,
        lineHeightDpRes = R.dimen.line_height_body_button_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_body_button,
    ),
    Subheadline(
        value = 9,
        sizeRes = R.integer.text_size_subheadline,
        maxFontScaleRes = R.dimen.max_font_scale_subheadline,
        lineHeightDpRes = R.dimen.line_height_subheadline_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_subheadline,
    ),
    SubheadlineButton(
        value = 10,
        sizeRes = R.integer.text_size_subheadline_button,
        maxFontScaleRes = R.dimen.max_font_scale_subheadline_button,
        lineHeightDpRes = R.dimen.line_height_subheadline_button_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_subheadline_button,
    ),
    Callout(
        value = 11,
        sizeRes = R.integer.text_size_callout,
        maxFontScaleRes = R.dimen.max_font_scale_callout,
        lineHeightDpRes = R.dimen.line_height_callout_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_callout,
    ),
    CalloutButton(
        value = 12,
        sizeRes = R.integer.text_size_callout_button,
        maxFontScaleRes = R.dimen.max_font_scale_callout_button,
        lineHeightDpRes = R.dimen.line_height_callout_button_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_callout_button,
    ),
    Footnote(
        value = 13,
        sizeRes = R.integer.text_size_footnote,
        maxFontScaleRes = R.dimen.max_font_scale_footnote,
        lineHeightDpRes = R.dimen.line_height_footnote_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_footnote,
    ),
    Footnote2(
        value = 14,
        sizeRes = R.integer.text_size_footnote_2,
        maxFontScaleRes = R.dimen.max_font_scale_footnote_2,
        lineHeightDpRes = R.dimen.line_height_footnote_2_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_footnote_2,
    ),
    Footstrike(
        value = 15,
        sizeRes = R.integer.text_size_footstrike,
        maxFontScaleRes = R.dimen.max_font_scale_footstrike,
        lineHeightDpRes = R.dimen.line_height_footstrike_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_footstrike,
    ),
    Caption1(
        value = 16,
        sizeRes = R.integer.text_size_caption_1,
        maxFontScaleRes = R.dimen.max_font_scale_caption_1,
        lineHeightDpRes = R.dimen.line_height_caption_1_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_caption_1,
    ),
    /**
     * This entry has the highest value. findByValue(18) or any larger number falls back to Body
     * instead of failing.
     */
    Caption2(
        value = 17,
        sizeRes = R.integer.text_size_caption_2,
        maxFontScaleRes = R.dimen.max_font_scale_caption_2,
        lineHeightDpRes = R.dimen.line_height_caption_2_dp,
        maxLineHeightScaleRes = R.dimen.max_line_height_scale_caption_2,
    );

    companion object {

        /**
         * Scans the fresh array from values() in declaration order and returns the first entry
         * whose value matches. For example, findByValue(2) gives Title1, while findByValue(-1)
         * finds nothing and the elvis yields Body, so callers never receive null.
         */
        fun findByValue(value: Int) = values().find {
            // Matching is on value, not ordinal. If two entries ever shared a value, the one
            // declared first would win and the other could never be found.
            it.value == value
        } ?: Body
    }
}
