/*
 * Chooses whether a region row shows a checkbox (CHECK) or a radio button (RADIO).
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter

internal enum class CheckType{
    CHECK, RADIO
}
