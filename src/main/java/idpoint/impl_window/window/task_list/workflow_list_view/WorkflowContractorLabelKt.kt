/*
 * Context extensions that supply the contractor label's icon, icon size, text style and color for
 * both enabled and disabled states. The icon is built by filling the contractor Edo icon with the
 * state color and resizing it to a square. It is then cached in the SceneContext under a per-state
 * key, so later calls reuse the bitmap.
 */
@file:JvmName("WorkflowContractorLabelKt")

package idpoint.impl_window.window.task_list.workflow_list_view

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF
import idpoint.domain_presentation.common.Sticker
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.EdoIcon
import idpoint.impl_window.common.helper.getEdoIcon
import idpoint.impl_window.common.helper.stickerColor
import idpoint.impl_window.common.helper.textColor
import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.filled
import iit.trustx.helper.resized
import iit.trustx.helper.textAppearanceLineHeightF

// The tinted icon is cached in the scene context, one per disabled state.
internal fun Context.getContractorLabelIcon(isDisabled: Boolean): Bitmap {
    // The key differs only by the disabled suffix, giving one cache entry per state.
    val id = "workflowcontractorlabelicon${if (isDisabled) "disabled" else ""}"
    val sceneContext = this as SceneContext
    // On a cache miss the bitmap is built and stored, and later calls return the stored one.
    return when (val cachedValue = sceneContext.image(id)) {
        null -> {
            val icon = getEdoIcon(EdoIcon.CONTRACTOR)
                .filled(getContractorLabelColor(isDisabled), resources.displayMetrics)
                .resized(contractorLabelIconSize, ResizeScale.Fit(false), resources.displayMetrics)
            sceneContext.cacheImage(icon, id)
            icon
        }
        else -> cachedValue
    }
}

val Context.contractorLabelIconSize: SizeF
    get() {
        // The side is the smaller of one text line and 18dp; for example, at density 3 that is
        // 54px, so a 48px line height gives a 48×48 icon.
        val heightLimitInPx = minOf(textAppearanceLineHeightF(contractorLabelTextAppearance), dpToPxF(18F))
        return SizeF(heightLimitInPx, heightLimitInPx)
    }

internal val Context.contractorLabelTextAppearance: Int
    get() = android.R.style.TextAppearance_Material_Small

internal fun Context.getContractorLabelColor(isDisabled: Boolean): Int =
    when (isDisabled) {
        true   -> stickerColor(Sticker.CANCEL)
        false  -> textColor(TextColor.SLAVE)
    }
