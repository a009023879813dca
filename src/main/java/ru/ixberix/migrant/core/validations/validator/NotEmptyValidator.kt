/*
 * Singleton that fails only on a zero-length string; " " passes because nothing is trimmed.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator

object NotEmptyValidator : Validator {
    override fun validate(data: String): ValidationResult {
        return when {
            data.isEmpty() -> ValidationResult.invalid(data, NotEmptyValidationError())
            else -> ValidationResult.valid(data)
        }
    }
}
