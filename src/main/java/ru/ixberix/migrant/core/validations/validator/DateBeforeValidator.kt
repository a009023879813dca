/*
 * Mirrors the after-check against maxDate, with one difference. When includeEqual is false, a date
 * equal to maxDate gets its own DateBeforeValidatorEqualError, so callers can tell "same day"
 * apart from "too late" or unparseable.
 */
package ru.ixberix.migrant.core.validations.validator

import java.time.LocalDate
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYY

class DateBeforeValidator(
        private val maxDate: LocalDate,
        private val includeEqual: Boolean = false
) : Validator {

    override fun validate(data: String): ValidationResult {
        return data.parseDDMMYYYY()?.let {
            when {
                it == maxDate && (includeEqual) -> {
                    valid(data)
                }
                // Without this branch, an equal date would fail isBefore and fall to else, getting
                // the generic error instead of the equal-specific one.
                it == maxDate && !includeEqual -> {
                    invalid(data, DateBeforeValidatorEqualError)
                }
                it.isBefore(maxDate) -> {
                    valid(data)
                }
                else -> {
                    invalid(data, DateBeforeValidatorError)
                }
            }
        }
                ?: invalid(data, DateBeforeValidatorError)
    }
}
