/*
 * Compares String.length, which counts UTF-16 code units, with exactLength. For exactLength 4,
 * "ab12" is valid, while "ab1" and "ab123" are not.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator

class ExactLengthValidator(val exactLength: Int) : Validator {
    override fun validate(data: String): ValidationResult {
        return if (data.length == exactLength) valid(data)
        else invalid(data, ExactLengthValidationError())
    }
}
