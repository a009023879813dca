/*
 * Rejects bad comma placement after trimming: a leading or trailing comma, a space before a comma,
 * or two commas in a row. Commas in other positions pass.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator

object CommaInsideValidator : Validator {

    const val COMMA_SYMBOL = ','

    /**
     * Checks run on the trimmed text, but results carry the untrimmed data, so " a, " is judged as
     * "a," and fails.
     */
    override fun validate(data: String) = with(data.trim()) {
        when {
            isEmpty() -> valid(data)
            first() == COMMA_SYMBOL || last() == COMMA_SYMBOL -> {
                invalid(data, CommaInsideValidatorError())
            }
            // Catches "a ,b". "a, b" passes, because only a space before a comma is rejected.
            contains(" $COMMA_SYMBOL") -> invalid(data, CommaInsideValidatorError())
            contains("$COMMA_SYMBOL$COMMA_SYMBOL") -> invalid(data, CommaInsideValidatorError())
            else -> valid(data)
        }
    }
}
