/*
 * Enumerates four corner positions as plain constants with no attached data.
 */
package iit.trustx.common

enum class Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
