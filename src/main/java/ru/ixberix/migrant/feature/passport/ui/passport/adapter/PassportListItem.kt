/*
 * Defines the three row kinds that the passport list adapter can show.
 */
package ru.ixberix.migrant.feature.passport.ui.passport.adapter

sealed interface PassportListItem {

    data class Data(var title: String, val value: String) : PassportListItem
    data object Divider : PassportListItem
    data object Loading : PassportListItem
}
