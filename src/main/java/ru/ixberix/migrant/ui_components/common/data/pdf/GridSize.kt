package ru.ixberix.migrant.ui_components.common.data.pdf

/**
 * Number of rows and columns of the parts a page is split into for rendering; a new grid is empty.
 */
internal class GridSize {
    var rows = 0

    var cols = 0

    override fun toString(): String {
        return "GridSize{" +
                "rows=" + rows +
                ", cols=" + cols +
                '}'
    }
}
