/*
 * Passes when every character is a digit; all() is true on an empty string, so "" passes, and
 * Unicode digits pass too.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator

class OnlyDigitsValidator : Validator {
    override fun validate(data: String): ValidationResult {
        return when {
            data.all(Char::isDigit) -> ValidationResult.valid(data)
            else -> ValidationResult.invalid(data, OnlyDigitsValidationError())
        }
    }
}
