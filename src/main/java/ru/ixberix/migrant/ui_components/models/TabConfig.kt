/*
 * Holds the string resource id that supplies one tab's label text.
 */
package ru.ixberix.migrant.ui_components.models

import androidx.annotation.StringRes

data class TabConfig(
    @StringRes val textId: Int
)
