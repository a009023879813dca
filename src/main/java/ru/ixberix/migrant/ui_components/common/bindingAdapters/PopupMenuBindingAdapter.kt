package ru.ixberix.migrant.ui_components.common.bindingAdapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import ru.ixberix.migrant.ui_components.common.view.popupMenu.BindablePopupMenuContent
import ru.ixberix.migrant.ui_components.databinding.ViewPopupBackgroundBinding

fun Fragment.bindPopupMenuWithBackground(
    anchor: View,
    popupMenuContent: BindablePopupMenuContent?,
    onDismiss: () -> Unit = {},
) {
    val binding = ViewPopupBackgroundBinding.inflate(
        LayoutInflater.from(context)
    )

    // The background overlay is attached only when there is menu content and the fragment's root view is a ViewGroup.
    // Otherwise parent is null, and every later add or remove of the overlay is skipped.
    val parent = requireView() as? ViewGroup
    if (popupMenuContent != null) parent?.addView(binding.root)

    popupMenuContent?.let { menuContent ->
        val popup = PopupMenu(menuContent.activity, anchor)
        var itemSelected = false
        menuContent.menuItems.forEachIndexed { index, item ->
            popup.menu.add(item.itemId, item.itemId, index, menuContent.activity.getText(item.stringId))
            popup.setOnDismissListener {
                // -1 tells the listener that the menu was closed without a selection
                if (!itemSelected) menuContent.onClick(-1)
                parent?.removeView(binding.root)
                onDismiss()
            }
        }

        popup.setOnMenuItemClickListener {
            parent?.removeView(binding.root)
            itemSelected = true
            menuContent.onClick(it.itemId)

            true
        }

        popup.show()
    }
}
