package ru.ixberix.migrant.ui_components.common.data.pdf

/**
 * Row and column of one part in a page's [GridSize]; a new holder points at the first part.
 */
internal class Holder {
    var row = 0

    var col = 0

    override fun toString(): String {
        return "Holder{" +
                "row=" + row +
                ", col=" + col +
                '}'
    }
}
