/*
 * Makes the receiver single-select, then adds a checkable chip with the given text and id to the
 * chipGroup parameter.
 */
package ru.ixberix.migrant.ui_components.common.extentions

import android.content.Context
import com.google.android.material.chip.ChipGroup
import ru.obvera.uikit.view.control.Chip

fun ChipGroup.addChip(
    context: Context,
    text: String,
    chipGroup: ChipGroup,
    id: Int
) {
    this.isSingleSelection = true
    val chip = Chip(context)
    chip.text = text
    chip.id = id
    chip.isCheckable = true
    chip.isClickable = true
    chipGroup.addView(chip)
}
