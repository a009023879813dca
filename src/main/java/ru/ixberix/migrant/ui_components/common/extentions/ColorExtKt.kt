/*
 * Darkens a colour by blending it toward black: factor 0 keeps it, and 1 gives black.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

fun darkerColor(@ColorInt color: Int, factor: Float): Int {
    return ColorUtils.blendARGB(color, Color.BLACK, factor)
}
