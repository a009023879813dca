/*
 * Exposes RequireNonEmptyValidator as a shared ComplexValidator through the validator builder.
 */
@file:JvmName("RequireNonEmptyValidatorKt")

package ru.ixberix.migrant.core.validations.validator

import ru.ixberix.migrant.core.validations.base.ComplexValidator
import ru.ixberix.migrant.core.validations.base.validator

val requireNonEmptyValidator: ComplexValidator = validator {
    +RequireNonEmptyValidator()
}
