/*
 * Enumerates the positions a cell can take: any, leading, trailing or single.
 */
package idpoint.impl_window.common.common

enum class CellPosition {
    ANY, LEADING, TRAILING, SINGLE
}
