/*
 * Passes any string with at least one character, whitespace included, and fails "" with
 * RequireNonEmptyValidatorError; unlike NotEmptyValidator, it is a class that is built for each
 * use.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator

class RequireNonEmptyValidator : Validator {
    override fun validate(data: String): ValidationResult {
        return when {
            data.isNotEmpty() -> ValidationResult.valid(data)
            else -> ValidationResult.invalid(data, RequireNonEmptyValidatorError())
        }
    }
}
