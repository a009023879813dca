/*
 * Runs an exact 11-character length check, then a digits-only check, then the weighted checksum
 * check.
 */
@file:JvmName("SnilsValidatorKt")

package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ComplexValidator
import ru.ixberix.migrant.core.validations.base.validator

val snilsValidator: ComplexValidator = validator {
    +ExactLengthValidator(11)
    +OnlyDigitsValidator()
    +SnilsCheckSumValidator()
}
