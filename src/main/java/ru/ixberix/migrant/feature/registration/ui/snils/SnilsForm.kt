/*
 * Holds the SNILS entry form as an immutable map from field marker to field state. Each edit runs
 * the text through that field's filter, validator and formatter chain and returns a new form. The
 * form counts as valid only when every field state is Valid.
 */
package ru.ixberix.migrant.feature.registration.ui.snils

import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.formatter.SnilsFormatter
import ru.ixberix.migrant.core.validations.validator.snilsValidator

class SnilsForm private constructor(
    val fields: Map<FormFieldMarker, FormFieldState>
) {

    /**
     * Seeds every field registered in formFieldMap. Optional fields start as Valid with empty
     * text, and required ones start as Unknown, so isValid stays false until they are edited.
     */
    constructor(): this(
        formFieldMap.map { (field, f) ->
            field to if (f.isOptional) {
                FormFieldState.Valid("")
            } else {
                FormFieldState.Unknown
            }
        }.toMap()
    )
    constructor(snils: String?): this(
        mapOf<FormFieldMarker, FormFieldState>(
            Field.Snils to snils.toFormFieldState(snilsField)
        )
    )
    fun updateField(fieldName: FormFieldMarker, text: String): SnilsForm {
        // Markers missing from this form's own map are ignored, so a form built without a field
        // never gains it. The next lookup skips markers that have no processing chain.
        if (fields[fieldName] == null) return this
        val field = formFieldMap[fieldName] ?: return this
        val fieldNew = field.process(text).toFormFieldState()
        // The map is copied before the entry is replaced, so the current instance stays unchanged.
        return SnilsForm(fields.toMutableMap().apply { this[fieldName] = fieldNew })
    }

    fun isValid(): Boolean {
        // An empty field map passes vacuously, because all returns true on no elements.
        return fields.values.all { it is FormFieldState.Valid }
    }

    enum class Field : FormFieldMarker {
        Snils
    }

    companion object {
        const val FORMATTED_SNILS_LENGTH = 14

        /**
         * The steps are declared in this order: length cap, digit filter, validator, formatter.
         */
        private val snilsField: FormField = formField {
            +FilterMaxLength(FORMATTED_SNILS_LENGTH)
            +FilterOnlyDigits()
            +snilsValidator
            +SnilsFormatter()
        }

        val formFieldMap = mapOf(
            Field.Snils to snilsField
        )
    }
}
