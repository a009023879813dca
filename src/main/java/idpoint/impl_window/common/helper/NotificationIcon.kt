/*
 * Declares the two notification icon values, INFO and WARNING, for callers to choose between.
 */
package idpoint.impl_window.common.helper

enum class NotificationIcon {
    INFO, WARNING
}
