/*
 * Models a form field as unknown, valid or invalid, each exposing its current text through value.
 */
package ru.ixberix.migrant.core.common.forms

import ru.ixberix.migrant.core.validations.base.ValidationError

sealed interface FormFieldState {
    val value: String

    data object Unknown : FormFieldState {
        override val value: String
            get() = ""
    }

    data class Valid(val text: String) : FormFieldState {
        override val value: String
            get() = text
    }

    /**
     * Keeps the entered text next to its error so the field can still show what was typed.
     */
    data class Invalid(val text: String, val error: ValidationError) : FormFieldState {
        override val value: String
            get() = text
    }
}
