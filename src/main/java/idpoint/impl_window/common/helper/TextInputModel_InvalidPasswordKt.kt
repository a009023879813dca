/*
 * Builds a text input model from a possibly missing invalid password. The model is flagged invalid
 * only when a reason is present, and a null password gives null text that is not invalid.
 */
@file:JvmName("TextInputModel_InvalidPasswordKt")

package idpoint.impl_window.common.helper

import idpoint.domain_presentation.common.InvalidPassword
import idpoint.impl_window.common.common.TextInputModel

fun TextInputModel(invalidPassword: InvalidPassword?): TextInputModel {
    return TextInputModel(text = invalidPassword?.value, isInvalid = invalidPassword?.reason != null)
}
