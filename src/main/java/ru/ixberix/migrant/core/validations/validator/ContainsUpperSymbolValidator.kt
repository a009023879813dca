/*
 * Valid as soon as any character passes Char.isUpperCase, so capitals in non-Latin scripts count
 * too. A string with no uppercase, including an empty one, is invalid.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator

class ContainsUpperSymbolValidator : Validator {
    override fun validate(data: String): ValidationResult {
        for (item in data) {
            if (item.isUpperCase()) {
                return valid(data)
            }
        }
        return invalid(data, ContainsUpperSymbolValidationError())
    }

}
