/*
 * Extra view state derived from a step; PasswordInput holds the password field's text model.
 */
package idpoint.impl_window.window.identification

import idpoint.impl_window.common.common.TextInputModel

sealed interface IdentificationViewSupport {

    @JvmInline
    value class PasswordInput(val password: TextInputModel) : IdentificationViewSupport
}
