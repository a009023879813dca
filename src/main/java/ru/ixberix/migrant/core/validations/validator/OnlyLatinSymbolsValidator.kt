package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

/**
 * Passes when at least one Latin letter is present; other characters are allowed, and "" fails.
 */
class OnlyLatinSymbolsValidator : Validator {
    override fun validate(data: String): ValidationResult {
        return if(data.any(Char::isLatinLetter)) {
            ValidationResult.valid(data)
        } else {
            ValidationResult.invalid(data, ContainsUpperSymbolValidationError())
        }
    }

}
