/*
 * Runs the same scan as the number check, but the only extra character it allows is a hyphen.
 * "AB-12" passes, while "AB 12" and "AB/12" fail.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class DULSerialSymbolsValidator : Validator {
    override fun validate(data: String): ValidationResult {
        for (value in data) {
            if (!value.isDigit() && !value.isLatinLetter() && value !in "-") {
                return invalid(data, DULSerialSymbolsValidatorError())
            }
        }
        // Reached only when no character was rejected, which includes an empty string.
        return valid(data)
    }

}
