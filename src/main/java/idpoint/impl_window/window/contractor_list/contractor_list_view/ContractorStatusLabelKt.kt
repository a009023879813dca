/*
 * Supplies the small Material text appearance for status titles and maps a status sticker to its
 * color. READY uses the behavior color, and every other sticker uses its sticker color.
 */
@file:JvmName("ContractorStatusLabelKt")

package idpoint.impl_window.window.contractor_list.contractor_list_view

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.StyleRes

import idpoint.domain_presentation.common.Sticker
import idpoint.impl_window.common.helper.behaviorColor
import idpoint.impl_window.common.helper.stickerColor

@StyleRes
internal fun Context.getContractorStatusTextAppearance(): Int =
    android.R.style.TextAppearance_Material_Small

@ColorInt
internal fun Context.contractorStatusColor(status: Sticker): Int =
    when (status) {
        Sticker.READY -> behaviorColor()
        else -> stickerColor(status)
    }
