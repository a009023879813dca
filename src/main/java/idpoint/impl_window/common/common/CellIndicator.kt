/*
 * Enumerates the indicators a cell can show: checkmark, disclosure, empty, extending or pencil.
 */
package idpoint.impl_window.common.common

enum class CellIndicator {
    CHECKMARK, DISCLOSURE, EMPTY, EXTENDING, PENCIL
}
