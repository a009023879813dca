/*
 * Mutable holder for a button's lock flag, locked by default.
 */
package idpoint.impl_window.common.common

data class LockedButtonModel(
    var isLocked: Boolean = true
)
