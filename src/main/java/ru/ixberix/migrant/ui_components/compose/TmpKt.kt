/*
 * Holds the app's fixed light-theme palette as Compose Color constants and a set of TextStyle
 * presets that screens can use directly. All are immutable top-level vals, created once when the
 * file's JVM class loads. The JvmName annotation fixes that class name as TmpKt, so Java callers
 * reach each value as a static getter such as TmpKt.getTypography_Body().
 */
@file:JvmName("TmpKt")

package ru.ixberix.migrant.ui_components.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each literal is 0xAARRGGBB, with alpha in the top byte, so 0x00000000 is fully transparent and
 * any 0xFF prefix is opaque.
 */
val color_lightTheme_Transparent: Color = Color(0x00000000)
val color_LightTheme_White_Background: Color = Color(0xFFFAFBFC)
val color_LightTheme_White_Card: Color = Color(0xFFFFFFFF)
/**
 * Holds the same value as color_LightTheme_White_Card, but they are separate vals, so editing one
 * leaves the other unchanged.
 */
val color_LightTheme_White_Text: Color = Color(0xFFFFFFFF)
val color_LightTheme_Black_Text: Color = Color(0xFF1D1D1D)
/**
 * Alpha 0x33 is 51/255, about 20%, applied to pure black.
 */
val color_LightTheme_Black_20: Color = Color(0x33000000)
val color_LightTheme_Gray_Dark: Color = Color(0xFF566379)
val color_LightTheme_Gray_Disabled: Color = Color(0xFF808B9F)
val color_LightTheme_Gray_Light: Color = Color(0xFFD5D5D5)
val color_LightTheme_Gray_Smoke: Color = Color(0xFFF3F4F6)
val color_Lighttheme_Gray_Lavender: Color = Color(0xFFC3C5D9)
val color_Lighttheme_Gray_Logan: Color = Color(0xFFA7A9BE)
/**
 * Equal to color_LightTheme_Gray_Disabled (808B9F); the two do not track each other if either is
 * changed.
 */
val color_LightTheme_Gray_1: Color = Color(0xFF808B9F)
val color_LightTheme_Gray_2: Color = Color(0xFF97A4BA)
val color_LightTheme_Gray_3: Color = Color(0xFFE9EAEC)
val color_LightTheme_Red: Color = Color(0xFFEE2F53)
val color_LightTheme_Red_Destructive: Color = Color(0xFFFF3B30)
val color_LightTheme_Red_Light: Color = Color(0xFFFFF0F0)
val color_LightTheme_Red_Medium: Color = Color(0xFFFCD5DD)
val color_LightTheme_Green_Light: Color = Color(0xFFE8F8E8)
val color_LightTheme_Green_Success: Color = Color(0xFF2CC03B)
val color_LightTheme_Light_Blue_3: Color = Color(0xFFF3F7FC)
val color_LightTheme_Blue_Light: Color = Color(0xFF89C3F8)
val color_LightTheme_Blue: Color = Color(0xFF0E69D5)
val color_LightTheme_Blue_Background: Color = Color(0xFFE6EAF5)
/**
 * Reuses color_LightTheme_Gray_2's RGB 97A4BA at alpha 0x33, about 20%.
 */
val color_LightTheme_Blue_Chateau: Color = Color(0x3397A4BA)
val color_LightTheme_Blue_Cobalt: Color = Color(0xFF1049A7)
/**
 * Blue_8 and Blue_24 reuse color_LightTheme_Blue's RGB 0E69D5 at alpha 0x14 (20/255 ≈ 8%) and 0x3D
 * (61/255 ≈ 24%), so they tint whatever lies beneath.
 */
val color_LightTheme_Blue_8: Color = Color(0x140E69D5)
val color_LightTheme_Blue_24: Color = Color(0x3D0E69D5)
/**
 * Alpha 0xCC is 204/255 = 80%, applied to EAEFF5 rather than to the main blue.
 */
val color_LightTheme_Blue_80: Color = Color(0xCCEAEFF5)
/**
 * Alpha 0x14 is about 8%, so this shadow colour only faintly darkens what it covers.
 */
val color_LightTheme_Card_Shadow: Color = Color(0x144C2975)
val color_LightTheme_Gradient_Blue_1: Color = Color(0xFF0856CC)
val color_LightTheme_Gradient_Blue_2: Color = Color(0xFF28BBFA)
val color_LightTheme_Gradient_Red_1: Color = Color(0xFFB8223D)
val color_LightTheme_Gradient_Red_2: Color = Color(0xFFFD586C)

/**
 * Every style here sets includeFontPadding = false, which drops Android's extra font padding above
 * and below the text so height follows lineHeight. No fontFamily is set, so the default family
 * applies unless the style is merged with one that names a family.
 */
val typography_LargeTitle = TextStyle(
    fontWeight =  FontWeight.W700,
    fontSize = 34.sp,
    lineHeight = 40.sp,
    letterSpacing = 0.4.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false)
)

val typography_Title3 = TextStyle(
    fontWeight = FontWeight.W700,
    fontSize = 20.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.005.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Headline1 = TextStyle(
    fontWeight = FontWeight.W600,
    fontSize = 18.sp,
    lineHeight = 24.sp,
    letterSpacing = 0.005.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Headline2 = TextStyle(
    fontWeight = FontWeight.W600,
    fontSize = 16.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.007.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Callout = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.004.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * Same values as typography_Callout, but a separate instance, so the two can be changed
 * independently.
 */
val typography_CalloutButton = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.004.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Footnote = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 12.sp,
    lineHeight = 16.sp,
    letterSpacing = 0.0055.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * Differs from typography_Footnote only in weight, W500 instead of W400.
 */
val typography_Footnote2 = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 12.sp,
    lineHeight = 16.sp,
    letterSpacing = 0.0055.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Body = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 16.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.0066.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

/**
 * letterSpacing is left unspecified here, so default spacing applies instead of a preset value.
 */
val typography_SF_Pro_text = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 8.sp,
    lineHeight = 10.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false)
)

val typography_Title2 = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 28.sp,
    lineHeight = 32.sp,
    letterSpacing = 0.005.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_SF_Pro = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 17.sp,
    lineHeight = 10.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false)
)

/**
 * At 11.sp with a 12.sp line height, this is the smallest style apart from the 8.sp
 * typography_SF_Pro_text.
 */
val typography_Caption2 = TextStyle(
    fontWeight = FontWeight.W600,
    fontSize = 11.sp,
    lineHeight = 12.sp,
    letterSpacing = 0.0013.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Subheadline = TextStyle(
    fontWeight = FontWeight.W600,
    fontSize = 14.sp,
    lineHeight = 20.sp,
    letterSpacing = 0.004.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_XLargeTitle = TextStyle(
    fontWeight = FontWeight.W700,
    fontSize = 44.sp,
    lineHeight = 48.sp,
    letterSpacing = 0.004.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)

val typography_Roboto = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 22.sp,
    lineHeight = 28.sp,
    letterSpacing = 0.004.sp,
    platformStyle = PlatformTextStyle(includeFontPadding = false),
)
