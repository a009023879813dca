/*
 * Mutable state of a text field: its text, null by default, and an invalid flag.
 */
package idpoint.impl_window.common.common

data class TextInputModel(
    var text: String? = null,
    var isInvalid: Boolean = false
)
