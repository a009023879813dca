/*
 * Builds Material chips in code for the purpose-of-trip screens. createChip makes a checkable
 * choice chip from a ChipDataModel and passes the model id back to the caller on each click.
 * createAnotherChip makes a non-checkable action chip with a down-arrow icon that forwards clicks
 * through setSafeClickListener. Both chips use the same background and text color selectors, so
 * their colors follow the checked state.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.common.extentions.setMargins
import ru.ixberix.migrant.ui_components.R as UiComponentsR
import ru.obvera.uikit.R as UIkitR

internal fun createChip(
    context: Context,
    chipItem: ChipDataModel,
    action: (String) -> Unit,
): Chip {
    return Chip(context).apply {
        // Sets a horizontal margin of 4 on each side and no vertical margin, through the project's
        // setMargins extension.
        setMargins(4, 0, 4, 0)
        // The Choice style gives the chip checkable, choice-chip behaviour instead of the default
        // entry chip.
        val mChipDrawable = ChipDrawable.createFromAttributes(
            context,
            null,
            0,
            R.style.Widget_MaterialComponents_Chip_Choice,
        )
        ellipsize = TextUtils.TruncateAt.END
        // The new drawable replaces the chip's current one, so the background color below must be
        // set after this call or it would be lost.
        setChipDrawable(mChipDrawable)
        chipBackgroundColor = ContextCompat.getColorStateList(
            context,
            UiComponentsR.color.filter_selector_color,
        )
        setTextColor(
            ContextCompat.getColorStateList(
                context,
                UiComponentsR.color.filter_text_selector,
            ),
        )
        // The listener does nothing, so changes to the checked state are not reported; selection
        // reaches the caller only through the click action.
        setOnCheckedChangeListener { _, _ -> }
        // Starts the chip in the model's selected state, so the color selectors show it as chosen
        // or not.
        isChecked = chipItem.isSelected
        setOnClickListener { action(chipItem.id) }
        // Gives each created chip its own view id, so several chips in one parent do not share an
        // id.
        id = View.generateViewId()
        text = chipItem.title
    }
}

internal fun createAnotherChip(context: Context, title: String?, action: () -> Unit): Chip {
    return Chip(context).apply {
        // Right-to-left direction puts the chip icon after the title, so the arrow shows on the
        // far side of the text.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val chipDrawable = ChipDrawable.createFromAttributes(
            context, null, 0,
            R.style.Widget_MaterialComponents_Chip_Action
        )
        this.setChipDrawable(chipDrawable)
        isChipIconVisible = true
        chipIcon = AppCompatResources.getDrawable(
            context,
            UIkitR.drawable.ic_arrow_down,
        )
        chipBackgroundColor = ContextCompat.getColorStateList(
            context,
            UiComponentsR.color.filter_selector_color,
        )
        setTextColor(
            ContextCompat.getColorStateList(
                context,
                UiComponentsR.color.filter_text_selector,
            ),
        )
        id = View.generateViewId()
        // A null title shows as an empty chip label.
        text = title.orEmpty()
        isClickable = true
        // The chip cannot be checked, so tapping it never changes its colors to the checked state.
        isCheckable = false

        setSafeClickListener { action() }
    }
}
