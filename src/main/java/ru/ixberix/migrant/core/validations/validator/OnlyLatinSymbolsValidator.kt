package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.isLatinLetter

/**
 * Passes when every character is a Latin letter; all() is true on an empty string, so "" passes.
 */
class OnlyLatinSymbolsValidator : Validator {
    override fun validate(data: String): ValidationResult {
        return if(data.all(Char::isLatinLetter)) {
            ValidationResult.valid(data)
        } else {
            ValidationResult.invalid(data, ContainsUpperSymbolValidationError())
        }
    }

}
