/*
 * Checks whether an alignment is on the start side by looking it up in one shared list.
 */
package ru.ixberix.migrant.ui_components.compose.utils

import androidx.compose.ui.Alignment

private val startAlignments = listOf(
    Alignment.CenterStart, Alignment.Start, Alignment.TopStart, Alignment.BottomStart
)

internal fun Alignment.isStart() = startAlignments.contains(this)

internal fun Alignment.Horizontal.isStart() = startAlignments.contains(this)
