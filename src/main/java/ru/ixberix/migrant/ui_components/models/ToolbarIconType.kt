/*
 * Marks whether a toolbar icon acts as a navigation icon or an action icon.
 */
package ru.ixberix.migrant.ui_components.models

sealed interface ToolbarIconType {
    data object NavigationIcon : ToolbarIconType
    data object ActionIcon : ToolbarIconType
}
