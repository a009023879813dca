/*
 * Defines form fields by passing filters, validators and formatters to formField or
 * optionalFormField with unary plus. Date fields keep at most eight digits and use DateFormatter
 * to add dots, while text fields run space filters and are upper-cased.
 */
package ru.ixberix.migrant.core.validations.formfield

import java.time.LocalDate

import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.base.optionalFormField
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.filter.FilterSpacesSymbols
import ru.ixberix.migrant.core.validations.filter.FirstSpaceFilter
import ru.ixberix.migrant.core.validations.filter.MultiSpacesFilter
import ru.ixberix.migrant.core.validations.formatter.DateFormatter
import ru.ixberix.migrant.core.validations.formatter.UpperCaseFormatter
import ru.ixberix.migrant.core.validations.validator.BirthPlaceSymbolsValidator
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidator
import ru.ixberix.migrant.core.validations.validator.DULNumberSymbolsValidator
import ru.ixberix.migrant.core.validations.validator.DULSerialSymbolsValidator
import ru.ixberix.migrant.core.validations.validator.DateAfterValidator
import ru.ixberix.migrant.core.validations.validator.IssuedBySymbolsValidator
import ru.ixberix.migrant.core.validations.validator.LengthRangeIntervalValidator
import ru.ixberix.migrant.core.validations.validator.NotEqualDateValidator
import ru.ixberix.migrant.core.validations.validator.RangeDateValidator

/**
 * This is the optional counterpart of dulNumberField, with the same chain apart from its symbol
 * validator; the 0–20 length range matches the 20-character cap.
 */
fun dulSerialField() = optionalFormField {
    +FilterSpacesSymbols()
    +FilterMaxLength(20)
    +LengthRangeIntervalValidator(0, 20)
    +DULSerialSymbolsValidator()
    +UpperCaseFormatter()
}

fun dulNumberField() = formField {
    +FilterSpacesSymbols()
    +FilterMaxLength(20)
    +LengthRangeIntervalValidator(0, 20)
    +DULNumberSymbolsValidator()
    +UpperCaseFormatter()
}


/**
 * When birthDay is null or parsing yields null, the minimum falls back to the day after the date
 * eighteen years before today.
 */
private fun getMinimalIssueDate(birthDay: String?): LocalDate {
    return birthDay?.parseDDMMYYYYWithDots() ?: LocalDate.now().minusYears(18).plusDays(1)
}

/**
 * Accepts dates from the minimal issue date up to today, but rejects a date equal to that minimum;
 * each validator computes the minimum in its own call.
 */
fun getIssuedDateField(birthDay: String?) = formField {
    +FilterOnlyDigits()
    +FilterMaxLength(8)
    +DDMMYYYYValidator()
    +RangeDateValidator(getMinimalIssueDate(birthDay), LocalDate.now())
    + NotEqualDateValidator(getMinimalIssueDate(birthDay))
    +DateFormatter()
}

/**
 * Unlike the birthDay overload, this caps the date at yesterday and has no not-equal check.
 */
fun getIssuedDateField(minDate: LocalDate) = formField {
    +FilterOnlyDigits()
    +FilterMaxLength(8)
    +DDMMYYYYValidator()
    +RangeDateValidator(minDate, LocalDate.now().minusDays(1))
    +DateFormatter()
}

fun validUntilDateField(
    maxYears: Int? = null,
) = optionalFormField {
    +FilterOnlyDigits()
    +FilterMaxLength(8)
    +DDMMYYYYValidator()
    // With maxYears set, the date must fall between today and today plus that many years; when
    // maxYears is null, let is skipped and the elvis adds a DateAfterValidator bounded by
    // yesterday.
    maxYears
        ?.let {
            +RangeDateValidator(
                minDate = LocalDate.now(),
                maxDate = LocalDate.now().plusYears(it.toLong())
            )
        }
        ?: +DateAfterValidator(LocalDate.now().minusDays(1))
    +DateFormatter()
}

fun getIssuedByField() = formField {
    +MultiSpacesFilter()
    +FirstSpaceFilter()
    +FilterMaxLength(256 - 23)
    +IssuedBySymbolsValidator
    +UpperCaseFormatter()
}

fun birthPlaceField() = formField {
    +MultiSpacesFilter()
    +FirstSpaceFilter()

    +FilterMaxLength(255)

    +BirthPlaceSymbolsValidator()

    +UpperCaseFormatter()
}
