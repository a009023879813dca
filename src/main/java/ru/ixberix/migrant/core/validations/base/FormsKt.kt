/*
 * Entry points that build a FormField. formField makes a required field, and optionalFormField
 * makes one that returns Valid on empty input.
 */
package ru.ixberix.migrant.core.validations.base

inline fun formField(lambda: FieldBuilder.() -> FieldBuilder): FormField =
    FieldBuilder().lambda().build()

inline fun optionalFormField(lambda: FieldBuilder.() -> FieldBuilder): FormField =
    FieldBuilder(isOptional = true).lambda().build()
