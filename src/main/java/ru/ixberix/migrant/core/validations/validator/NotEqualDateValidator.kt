/*
 * Parses the input with parseDDMMYYYY and fails when the result equals the date given to the
 * constructor.
 */
package ru.ixberix.migrant.core.validations.validator

import java.time.LocalDate
import ru.ixberix.migrant.core.validations.base.ValidationResult
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYY

class NotEqualDateValidator(val date: LocalDate) : Validator {
    override fun validate(data: String): ValidationResult {
        val parsedDate: LocalDate? = data.parseDDMMYYYY()
        return when {
            // A null parse result falls back to true, so unreadable input fails with the same
            // error as the matching date.
            parsedDate?.isEqual(date) ?: true -> ValidationResult.invalid(data, NotEqualDateValidatorError())
            else -> ValidationResult.valid(data)
        }
    }
}
