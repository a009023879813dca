/*
 * Parses the input date and accepts it when it falls strictly after minDate, or on minDate when
 * includeEqual is set. Parse failures and dates that are too early share one singleton error.
 */
package ru.ixberix.migrant.core.validations.validator

import java.time.LocalDate
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYY

class DateAfterValidator(
        private val minDate: LocalDate,
        private val includeEqual: Boolean = false
) : Validator {

    override fun validate(data: String): ValidationResult {
        return data.parseDDMMYYYY()?.let {
            when {
                // When includeEqual is false, an equal date skips this branch.
                // minDate.isBefore(it) is then false, so the date lands in the invalid branch.
                it == minDate && (includeEqual) -> {
                    valid(data)
                }
                minDate.isBefore(it) -> {
                    valid(data)
                }
                else -> {
                    invalid(data, DateAfterValidatorError)
                }
            }
        }
                ?: invalid(data, DateAfterValidatorError)
    }
}
