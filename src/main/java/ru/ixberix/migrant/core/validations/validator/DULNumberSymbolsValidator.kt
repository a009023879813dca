/*
 * Accepts only digits, characters passing isLatinLetter, hyphens and slashes. A space or other
 * punctuation fails at its first occurrence, and empty input is valid.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class DULNumberSymbolsValidator : Validator {

    override fun validate(data: String): ValidationResult {
        for (value in data) {
            // Unlike DULSerialSymbolsValidator, this also allows "/", so "12-34/5" passes here but
            // not there.
            if (!value.isDigit() && !value.isLatinLetter() && value !in "-/") {
                return invalid(data, DULNumberSymbolsValidatorError())
            }
        }
        return valid(data)
    }
}
