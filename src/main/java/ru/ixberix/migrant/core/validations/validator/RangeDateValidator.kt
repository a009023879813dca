/*
 * Parses a date with parseDDMMYYYY and accepts it when it lies within minDate..maxDate, both ends
 * inclusive; otherwise it names the bound that failed.
 */
package ru.ixberix.migrant.core.validations.validator

import java.time.LocalDate
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYY

class RangeDateValidator(private val minDate: LocalDate, private val maxDate: LocalDate) : Validator {

    override fun validate(data: String): ValidationResult {
        val parsedDate: LocalDate? = data.parseDDMMYYYY()
        return when {
            // Unparseable input reports the minimum-bound error rather than an error of its own.
            parsedDate == null -> ValidationResult.invalid(data, RangeDateValidatorErrorMin())
            // Equality with a bound is tested before the strict comparisons, so minDate and
            // maxDate themselves pass; with 2000-01-01..2000-12-31, the date 2001-01-01 reaches
            // the final Max branch.
            parsedDate?.isEqual(minDate) ?: false -> ValidationResult.valid(data)
            parsedDate?.isAfter(minDate) ?: false && parsedDate?.isBefore(maxDate) ?: false -> ValidationResult.valid(data)
            parsedDate?.isEqual(maxDate) ?: false -> ValidationResult.valid(data)
            parsedDate?.isBefore(minDate) ?: false -> ValidationResult.invalid(data, RangeDateValidatorErrorMin())
            else -> ValidationResult.invalid(data, RangeDateValidatorErrorMax())
        }
    }
}
