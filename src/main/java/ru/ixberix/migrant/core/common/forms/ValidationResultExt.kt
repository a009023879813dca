/*
 * Converts validation results and raw field text into FormFieldState for display.
 */
package ru.ixberix.migrant.core.common.forms

import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.ValidationResult

/**
 * Only the first error is kept, next to the entered data.
 */
fun ValidationResult.toFormFieldState(): FormFieldState = when (this) {
    is ValidationResult.Error ->
        FormFieldState.Invalid(data, errors.first())

    is ValidationResult.Valid ->
        FormFieldState.Valid(data)
}

fun String?.toFormFieldState(field: FormField): FormFieldState = when {
    !isNullOrEmpty() -> field.process(this).toFormFieldState()
    // Null or empty text on an optional field counts as valid empty input, while on a required
    // field it stays Unknown instead of being validated.
    field.isOptional -> FormFieldState.Valid("")
    else -> FormFieldState.Unknown
}
