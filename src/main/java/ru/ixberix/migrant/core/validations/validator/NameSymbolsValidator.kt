/*
 * Rejects a name if any character is not whitespace, a digit, a Latin letter or one of - ' , . (
 * ); an empty string passes.
 */
package ru.ixberix.migrant.core.validations.validator

import kotlin.text.isWhitespace
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class NameSymbolsValidator : Validator {
    override fun validate(data: String): ValidationResult {
        // isDigit and isWhitespace follow Unicode categories, so non-ASCII digits and spaces also
        // pass.
        val containsWrongLetters = data.any { c -> !(c.isWhitespace() || c.isDigit() || c.isLatinLetter() || "-',.()".contains(c)) }
        return when {
            containsWrongLetters -> ValidationResult.invalid(data, NameSymbolsValidatorError())
            else -> ValidationResult.valid(data)
        }
    }

}
