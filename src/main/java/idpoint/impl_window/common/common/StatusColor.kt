/*
 * Enumerates the five colour categories used for statuses.
 */
package idpoint.impl_window.common.common

enum class StatusColor {
    DO,
    OK,
    NOTE,
    STOP,
    NONE
}
