/*
 * Positions or conditions a scrolling list can report, such as empty or at the top.
 */
package ru.ixberix.migrant.ui_components.common.data

enum class RecyclerViewState {
    EMPTY,

    WITHOUT_SCROLL,

    IN_TOP,

    IN_BOTTOM,

    OTHER,

    IN_BOTTOM_OF_MESSAGE,
}
