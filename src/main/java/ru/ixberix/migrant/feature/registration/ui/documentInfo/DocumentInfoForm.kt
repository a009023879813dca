/*
 * Holds the identity-document form's field states and rebuilds the form on each edit. A form
 * starts from either a saved state map or a domain model. With the model, each of the seven values
 * becomes a state through its matching rule set in formFieldMap. updateField runs new text through
 * that rule set and returns a fresh form built on a copied map, so the old instance keeps its
 * states. isValid then checks whether every stored state is Valid.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo

import kotlinx.datetime.LocalDate
import kotlinx.datetime.toJavaLocalDate
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.formfield.birthPlaceField
import ru.ixberix.migrant.core.validations.formfield.dulNumberField
import ru.ixberix.migrant.core.validations.formfield.dulSerialField
import ru.ixberix.migrant.core.validations.formfield.getIssuedDateField
import ru.ixberix.migrant.core.validations.formfield.validUntilDateField
import ru.ixberix.migrant.core.validations.validator.OnlyDigitsValidator
import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel

class DocumentInfoForm(val birthDay: LocalDate) {
    val fields: MutableMap<FormFieldMarker, FormFieldState> = mutableMapOf()

    /**
     * Copies the given states entry by entry into this form's own map.
     */
    constructor(data: Map<FormFieldMarker, FormFieldState>, birthDay: LocalDate) : this(birthDay) {
        data.forEach { (k, v) ->
            this.fields[k] = v
        }
    }

    /**
     * Property initializers, formFieldMap included, run before this body, so every key here
     * already has its rules. A null model still fills all seven fields, each from a null value.
     */
    constructor(data: DocumentInfoDomainModel?, birthDay: LocalDate) : this(birthDay) {
        formFieldMap
            .map { (k, v) ->
                when (k) {
                    Field.Serial -> k to data?.serial.toFormFieldState(v)
                    Field.Number -> k to data?.number.toFormFieldState(v)
                    Field.DulCountry -> k to data?.dulCountryId.toFormFieldState(v)
                    Field.DateOfIssue -> k to data?.dateOfIssue.toFormFieldState(v)
                    Field.ValidUntil -> k to data?.validUntil.toFormFieldState(v)
                    Field.Citizenship -> k to data?.citizenshipCountryId.toFormFieldState(v)
                    Field.PlaceOfBirth -> k to data?.placeOfBirth.toFormFieldState(v)
                    else -> null
                }
            }
            .filterNotNull()
            .forEach { (k, v) ->
                this.fields[k] = v
            }
    }

    // Only fields already present in the form are updated; otherwise the same form is returned.
    fun updateField(fieldName: FormFieldMarker, text: String): DocumentInfoForm {
        if (this.fields[fieldName] != null) {
            formFieldMap[fieldName]?.let {
                // process runs the raw text through the field's rule set, such as the digit filter
                // and validator of DulCountry. The result becomes the new stored state.
                val state = it.process(text).toFormFieldState()
                return DocumentInfoForm(this.fields.toMutableMap().also { map -> map[fieldName] = state }, birthDay)
            }
        }
        return this
    }

    /**
     * Each field's rules. The DateOfIssue rules depend on birthDay, which every rebuilt form
     * passes on. DulCountry and Citizenship hold country ids and share the same digit-only setup.
     */
    val formFieldMap: Map<Field, FormField> = mapOf(
        Field.Serial to dulSerialField(),
        Field.Number to dulNumberField(),
        Field.DulCountry to formField {
            +FilterOnlyDigits()
            +OnlyDigitsValidator()
        },
        Field.DateOfIssue to getIssuedDateField(birthDay.toJavaLocalDate()),
        Field.ValidUntil to validUntilDateField(),
        Field.Citizenship to formField {
            +FilterOnlyDigits()
            +OnlyDigitsValidator()
        },
        Field.PlaceOfBirth to birthPlaceField()
    )

    /**
     * True only if every stored state is Valid. An empty map, as left by the primary constructor
     * alone, also gives true.
     */
    fun isValid(): Boolean {
        return this.fields.let {
            it.all {
                it.value is FormFieldState.Valid
            }
        }
    }

    /**
     * Keys shared by fields and formFieldMap; implementing FormFieldMarker lets them key the
     * fields map.
     */
    enum class Field : FormFieldMarker {
        Serial,

        Number,

        DateOfIssue,

        ValidUntil,

        DulCountry,

        Citizenship,

        PlaceOfBirth
    }
}
