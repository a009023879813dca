/*
 * Supplies the contractor label's color, icon bitmap, icon size and text appearance. The icon is
 * the CONTRACTOR Edo icon, filled with the label color and fitted into a square. It is kept in the
 * SceneContext image cache under one key per mode. On a cache hit it is reused; on a miss it is
 * built and stored.
 */
package idpoint.impl_window.window.union_list.union_list_view

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.EdoIcon
import idpoint.impl_window.common.helper.getEdoIcon
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.statusTextColor

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.filled
import iit.trustx.helper.resized
import iit.trustx.helper.textAppearanceLineHeightF

import kotlin.math.min

/**
 * Inverted mode uses the status text color, and normal mode uses the NONE status color.
 */
internal fun Context.getContractorLabelColor(isInvertedColor: Boolean): Int =
    if (isInvertedColor) statusTextColor() else statusColor(StatusColor.NONE)

internal fun Context.getContractorLabelIcon(isInvertedColor: Boolean): Bitmap {
    // Normal and inverted icons use separate keys, so each variant is cached on its own.
    val cacheKey = "actualworkflowcontractoricon${if (isInvertedColor) "inverted" else ""}"
    // The context must be a SceneContext. On a cache miss, the icon is filled, resized and then
    // stored under the key.
    return (this as SceneContext).image(cacheKey) ?: getEdoIcon(EdoIcon.CONTRACTOR)
        .filled(getContractorLabelColor(isInvertedColor), resources.displayMetrics)
        .resized(contractorLabelIconSize, ResizeScale.Fit(false), resources.displayMetrics)
        .also {
            cacheImage(it, cacheKey)
        }
}

internal val Context.contractorLabelIconSize: SizeF
    get() {
        // The side is the smaller of the Small line height and 18dp. A 20px line height at density
        // 2, where 18dp is 36px, gives a 20px square.
        val size = min(
            textAppearanceLineHeightF(contractorLabelTextAppearance),
            dpToPxF(18f)
        )
        return SizeF(size, size)
    }

internal val Context.contractorLabelTextAppearance: Int
    get() = android.R.style.TextAppearance_Material_Small
