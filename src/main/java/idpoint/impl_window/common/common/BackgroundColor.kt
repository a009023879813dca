/*
 * Enumerates three background colour kinds: a default one, a helper one and a selected one.
 */
package idpoint.impl_window.common.common

enum class BackgroundColor {
    DEFAULT, HELPER, SELECTED
}
