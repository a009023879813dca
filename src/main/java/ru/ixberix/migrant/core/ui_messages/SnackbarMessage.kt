/*
 * Adds a drawable icon and an optional tint to UiMessage; the tint defaults to null.
 */
package ru.ixberix.migrant.core.ui_messages

import androidx.annotation.DrawableRes

sealed interface SnackbarMessage : UiMessage {
    @get:DrawableRes
    val icon: Int
    val iconTint: Int? get() = null
}
