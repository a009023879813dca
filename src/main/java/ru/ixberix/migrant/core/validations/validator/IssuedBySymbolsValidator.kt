/*
 * Singleton check that each character is whitespace, a digit, passes isLatinLetter, or belongs to
 * a punctuation set. The first other character makes the input invalid, and an empty string is
 * valid.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

object IssuedBySymbolsValidator : Validator {

    override fun validate(data: String): ValidationResult {
        for (value in data) {
            if (
                    !value.isWhitespace()
                    && !value.isDigit()
                    && !value.isLatinLetter()
                    && value !in "-'`.,;()№/\"«»"
            ) {
                return invalid(data, IssuedBySymbolsValidatorError())
            }
        }
        return valid(data)
    }
}
