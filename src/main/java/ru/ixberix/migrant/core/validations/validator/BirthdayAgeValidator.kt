/*
 * Reads the input with parseDDMMYYYY and accepts it when the whole years between that date and
 * fromData are at least minAge. Unparseable input gets the same error as too young an age.
 */
package ru.ixberix.migrant.core.validations.validator

import java.time.LocalDate
import java.time.Period
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.invalid
import ru.ixberix.migrant.core.validations.base.ValidationResult.Companion.valid
import ru.ixberix.migrant.core.validations.base.Validator
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYY

class BirthdayAgeValidator(private val minAge: Int, private val fromData: LocalDate) : Validator {
    override fun validate(data: String) = data.parseDDMMYYYY()?.let {
        val period = Period.between(it, fromData)
        print(period)
        // Only the years component counts. Born 15 March 2000 with fromData 14 March 2018 gives 17
        // years, 11 months, so minAge 18 fails.
        if (period.years >= minAge) {
            valid(data)
        } else {
            invalid(data, BirthdayAgeValidatorError())
        }
    } ?: invalid(data, BirthdayAgeValidatorError())
}
