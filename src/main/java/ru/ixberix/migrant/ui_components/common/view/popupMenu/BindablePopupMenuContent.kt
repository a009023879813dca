package ru.ixberix.migrant.ui_components.common.view.popupMenu

import android.app.Activity
import androidx.annotation.StringRes

/**
 * What a popup menu shows and whom it tells about the choice: the items are added in list order,
 * each titled with its string resource, and [onClick] gets the chosen item's id (-1 when the menu
 * is closed without a choice). [activity] gives the menu its context and resolves the titles.
 */
class BindablePopupMenuContent(
    val activity: Activity,
    val menuItems: List<MenuItem>,
    val onClick: (itemId: Int) -> Unit,
) {

    /**
     * One entry of the menu; [itemId] serves as both its group and its item id.
     */
    data class MenuItem(
        val itemId: Int,
        @StringRes val stringId: Int,
    )
}
