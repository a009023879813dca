/*
 * Accepts only digit strings exactly 11 characters long whose first character is '7', with the
 * checks applied in the listed order.
 */
@file:JvmName("PhoneNumberValidatorKt")

package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ComplexValidator
import ru.ixberix.migrant.core.validations.base.validator

val russianPhoneNumberValidator: ComplexValidator = validator {
    +OnlyDigitsValidator()
    +ExactLengthValidator(11)
    +FirstSymbolValidator('7')
}
