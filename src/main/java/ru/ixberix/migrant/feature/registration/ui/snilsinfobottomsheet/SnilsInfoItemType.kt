/*
 * Three kinds of row, each drawn with its own row layout.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

enum class SnilsInfoItemType {
    Data, Head, ListItem
}
