/*
 * Mutable holder of a page index, a GridSize and two corner Holders, each freshly created per
 * instance; toString prints all four.
 */
package ru.ixberix.migrant.ui_components.common.data.pdf

internal class RenderRange {
    var page = 0

    var gridSize = GridSize()

    var leftTop = Holder()

    var rightBottom = Holder()

    override fun toString(): String {
        return "RenderRange{" +
                "page=" + page +
                ", gridSize=" + gridSize +
                ", leftTop=" + leftTop +
                ", rightBottom=" + rightBottom +
                '}'
    }
}
