/*
 * Holds one row's placeables together with its mutable measured width and height.
 */
package ru.ixberix.migrant.ui_components.compose.customViews

import androidx.compose.ui.layout.Placeable

private data class MeasuredRow(
    val items: List<Placeable>,
    var width: Int,
    var height: Int
)
