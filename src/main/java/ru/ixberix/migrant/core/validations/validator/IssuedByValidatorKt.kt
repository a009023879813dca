/*
 * Exposes IssuedByValidator as a shared ComplexValidator, with no other check added in the builder
 * block.
 */
@file:JvmName("IssuedByValidatorKt")

package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ComplexValidator
import ru.ixberix.migrant.core.validations.base.validator

val issuedByValidator: ComplexValidator = validator {
    +IssuedByValidator()
}
