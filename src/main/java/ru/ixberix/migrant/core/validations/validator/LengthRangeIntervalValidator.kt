/*
 * Accepts strings whose length lies within min..max, both ends inclusive, and gives the same error
 * for too short and too long.
 */
package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator

class LengthRangeIntervalValidator(
    private val min: Int,
    private val max: Int
) : Validator {
    override fun validate(data: String): ValidationResult {
        // With min 1 and max 60, "" fails here, 60 characters pass and 61 fail below; if min
        // exceeds max, every length fails.
        return if(data.length < min) {
            ValidationResult.invalid(data, LengthRangeIntervalValidationError())
        } else {
            if(data.length > max) {
                ValidationResult.invalid(data, LengthRangeIntervalValidationError())
            } else {
                ValidationResult.valid(data)
            }
        }
    }

}
