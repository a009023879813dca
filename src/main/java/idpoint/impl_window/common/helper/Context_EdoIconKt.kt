/*
 * Loads icon bitmaps as square images one line of the Material medium text appearance high, cached
 * per icon. getEdoIcon reads the PNG asset chosen by getImageFile, fills it with the text colour,
 * fits it into that square, and caches it through invoke under "edoicon" plus the enum's string.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.util.SizeF

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.filled
import iit.trustx.helper.resized
import iit.trustx.helper.textAppearanceLineHeightF

inline val Context.edoIconSize get() = textAppearanceLineHeightF(edoIconTextAppearance).let {
    SizeF(it, it)
}

inline val Context.edoIconColor get() = textColor()

inline val Context.edoIconTextAppearance get() = android.R.style.TextAppearance_Material_Medium

fun Context.getEdoIcon(icon: EdoIcon) = invoke("edoicon" + icon) {
    assets.readGraphicImage(icon.getImageFile()).filled(
        edoIconColor    , resources.displayMetrics
    ).resized(
        edoIconSize     , ResizeScale.Fit(false), resources.displayMetrics
    )
}

private fun EdoIcon.getImageFile(): String = when (this) {
    EdoIcon.OPERATOR   -> "EdoOperator.png"
    EdoIcon.CONTRACTOR -> "EdoContractor.png"
}
