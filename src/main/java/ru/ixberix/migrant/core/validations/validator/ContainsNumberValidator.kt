/*
 * Valid as soon as any character passes Char.isDigit, which also accepts non-ASCII Unicode digits.
 * An empty or digit-free string falls through to invalid.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator

class ContainsNumberValidator : Validator {
    override fun validate(data: String): ValidationResult {
        for (item in data) {
            if (item.isDigit()) {
                return valid(data)
            }
        }
        return invalid(data, ContainsNumberValidationError())
    }

}
