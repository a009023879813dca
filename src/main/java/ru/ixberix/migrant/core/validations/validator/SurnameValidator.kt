package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ComplexValidator
import ru.ixberix.migrant.core.validations.base.validator

/**
 * General surname validator
 */
val surnameValidator: ComplexValidator = validator {
    +LengthRangeIntervalValidator(1, 60)
    +SurnameSymbolsValidator()
}
