/*
 * Accepts a string only when each character is a digit, passes isLatinLetter, or is in a fixed
 * punctuation set that includes a plain space. The first other character makes the result invalid.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class BirthPlaceSymbolsValidator : Validator {

    override fun validate(data: String): ValidationResult {
        for (value in data) {
            // A plain space is the only whitespace allowed, so a tab or newline fails. An empty
            // string never enters the loop and is valid.
            if (!value.isDigit() && !value.isLatinLetter() && value !in "-.,;()№/\"«» ") {
                return invalid(data, BirthPlaceSymbolsValidatorError())
            }
        }
        return valid(data)
    }
}
