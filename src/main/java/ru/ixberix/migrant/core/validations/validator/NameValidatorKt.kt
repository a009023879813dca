/*
 * Combines, in this order, a length check of 1 to 60 characters, the name character-set check and
 * CommaInsideValidator.
 */
@file:JvmName("NameValidatorKt")

package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ComplexValidator
import ru.ixberix.migrant.core.validations.base.validator

val nameValidator: ComplexValidator = validator {
    +LengthRangeIntervalValidator(1, 60)
    +NameSymbolsValidator()
    +CommaInsideValidator
}
