/*
 * Pairs a display type with a string key for one information row.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

data class SnilsInfoItem(
    val type: SnilsInfoItemType,
    val stringKey: String
)
