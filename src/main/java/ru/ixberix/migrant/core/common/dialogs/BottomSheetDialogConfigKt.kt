/*
 * Turns a list of strings into a bottom-sheet config and pushes it onto the Dialogable's dialog
 * flow, where whatever collects that flow shows it. Each row is inflated from the checkable item
 * layout and marked by comparing its text with the selected string.
 */
package ru.ixberix.migrant.core.common.dialogs

import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import ru.ixberix.migrant.core.common.R
import ru.ixberix.migrant.core.common.databinding.ItemBottomSheetDialogCheckableBinding

fun Dialogable.showBottomSheetDialog(config: DialogConfig) {
    // The Boolean from tryEmit is dropped, so if the flow cannot take the value at once the config
    // is lost without notice.
    dialog.tryEmit(config)
}

fun Dialogable.showBottomSheetCheckableTextDialog(
    @StringRes titleResource: Int = 0,
    titleString: String? = null,
    items: List<String>,
    selectedItem: String?,
    @DrawableRes selectedItemIcon: Int = R.drawable.ic_bottom_sheet_checkable_dialog_checked,
    @DrawableRes notSelectedItemIcon: Int? = R.drawable.ic_bottom_sheet_checkable_dialog_unchecked,
    isCloseDialogAfterChooseItem: Boolean = false,
    callback: ((Int) -> Unit)?,
) {
    showBottomSheetDialog(
        BottomSheetDialogConfig(
            titleResource = titleResource,
            titleString = titleString,
            items = items,
            bottomSheetDialogItemViewCreator = { context, item, _ ->
                ItemBottomSheetDialogCheckableBinding.inflate(LayoutInflater.from(context))
                    .apply {
                        ibsdcTvCheck.text = item
                        ibsdcIvIcon.apply {
                            // Plain string equality: every row equal to selectedItem gets the
                            // checked icon, and a null selectedItem marks none.
                            if (item == selectedItem) {
                                setImageResource(selectedItemIcon)
                            } else {
                                if (notSelectedItemIcon != null) {
                                    setImageResource(notSelectedItemIcon)
                                } else {
                                    // With no unchecked icon the image view is hidden rather than
                                    // left blank.
                                    isVisible = false
                                }
                            }
                        }
                    }
                    .root
            },
            callback = callback,
            isCloseDialogAfterChooseItem = isCloseDialogAfterChooseItem,
        )
    )
}
