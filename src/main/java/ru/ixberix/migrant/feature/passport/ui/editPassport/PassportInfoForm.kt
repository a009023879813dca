/*
 * Holds the passport edit form as an immutable map from each passport item to its field state,
 * built either blank or from loaded passport data. Each item's filters, validators and formatters
 * live in formFieldMap, and fieldMapper pulls that item's starting text from the data. updateField
 * runs new text through the item's rules and returns a fresh form, and isValid reports whether
 * every field ended up Valid.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport

import java.time.LocalDate
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FieldBuilder
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.filter.surnameFilter
import ru.ixberix.migrant.core.validations.formatter.DateFormatter
import ru.ixberix.migrant.core.validations.formatter.UpperCaseFormatter
import ru.ixberix.migrant.core.validations.formfield.dulNumberField
import ru.ixberix.migrant.core.validations.formfield.dulSerialField
import ru.ixberix.migrant.core.validations.formfield.getIssuedDateField
import ru.ixberix.migrant.core.validations.formfield.validUntilDateField
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidator
import ru.ixberix.migrant.core.validations.validator.GenderValidator
import ru.ixberix.migrant.core.validations.validator.IssuedBySymbolsValidator
import ru.ixberix.migrant.core.validations.validator.RangeDateValidator
import ru.ixberix.migrant.core.validations.validator.SurnameSymbolsValidator
import ru.ixberix.migrant.core.validations.validator.surnameValidator
import ru.ixberix.migrant.feature.passport.data.model.PassportDataModel
import ru.ixberix.migrant.feature.passport.data.model.PassportItems

/**
 * The primary constructor is private, so outside code gets instances only from the blank or data
 * constructors or from updateField.
 */
class PassportInfoForm private constructor(
    val fields: Map<FormFieldMarker, FormFieldState>,
) {
    // Optional fields start out valid with an empty value, the rest are not yet checked
    constructor() : this(
        formFieldMap.map { field ->
            field.key to if (field.value.isOptional) FormFieldState.Valid("") else FormFieldState.Unknown
        }.toMap()
    )

    /**
     * Each state is built from the mapped value through toFormFieldState, using that item's rules.
     * With null data every mapper yields null, so mapNotNull leaves the map empty; isValid then
     * returns true and updateField returns this for any key.
     */
    constructor(data: PassportDataModel.PassportData?) : this(
        fields = formFieldMap.mapNotNull { field ->
            val value = fieldMapper[field.key]?.invoke(data)
            value?.let { field.key to it.toFormFieldState(field.value) }
        }.toMap()
    )

    /**
     * Returns a new form with only that field replaced, writing into a copy of the map so the
     * receiver stays unchanged. A key absent from fields, or processing that gives null, returns
     * this, so a form built from null data ignores every edit.
     */
    fun updateField(fieldName: FormFieldMarker, text: String): PassportInfoForm {
        return fields[fieldName]?.let {
            val field = formFieldMap[fieldName]?.process(text)
            field?.let {
                val newField = field.toFormFieldState()
                val fieldMutable = fields.toMutableMap()
                fieldMutable[fieldName] = newField
                PassportInfoForm(
                    fieldMutable
                )
            } ?: this
        } ?: this
    }

    /**
     * Every present state must be Valid. A blank form keeps required fields Unknown, so it stays
     * invalid until each of them has been updated with text that yields a Valid state.
     */
    fun isValid(): Boolean {
        return fields.all { it.value is FormFieldState.Valid }
    }

    companion object {

        /**
         * getValue throws NoSuchElementException when data lacks the key. ExpiryDate and the
         * optional MiddleName (left out of the data when the user has none) fall back to "".
         */
        val fieldMapper: Map<PassportItems, (PassportDataModel.PassportData?) -> String?> =
            mapOf(
                PassportItems.Series to { it?.data?.getValue(PassportItems.Series) },
                PassportItems.Number to { it?.data?.getValue(PassportItems.Number) },
                PassportItems.LastName to { it?.data?.getValue(PassportItems.LastName) },
                PassportItems.FirstName to { it?.data?.getValue(PassportItems.FirstName) },
                PassportItems.MiddleName to { it?.data?.getOrDefault(PassportItems.MiddleName, "") },
                PassportItems.BirthDate to { it?.data?.getValue(PassportItems.BirthDate) },
                PassportItems.Gender to { it?.data?.getValue(PassportItems.Gender) },
                PassportItems.IssueDate to { it?.data?.getValue(PassportItems.IssueDate) },
                PassportItems.ExpiryDate to { it?.data?.getOrDefault(PassportItems.ExpiryDate, "") },
                PassportItems.IssuedBy to { it?.data?.getValue(PassportItems.IssuedBy) },
                PassportItems.Citizenship to { it?.data?.getValue(PassportItems.Citizenship) },
                PassportItems.BirthPlace to { it?.data?.getValue(PassportItems.BirthPlace) },
            )


        /**
         * Both maps list the same twelve items, so the data constructor finds a mapper for every
         * field here.
         */
        val formFieldMap = mapOf<PassportItems, FormField>(
            PassportItems.Series to dulSerialField(),
            PassportItems.Number to dulNumberField(),
            PassportItems.LastName to formField {
                +surnameFilter
                +surnameValidator
                +UpperCaseFormatter()
            },
            PassportItems.FirstName to formField {
                +surnameFilter
                +surnameValidator
                +UpperCaseFormatter()
            },
            PassportItems.MiddleName to formField {
                +surnameFilter
                +SurnameSymbolsValidator()
                +UpperCaseFormatter()
            },
            PassportItems.BirthDate to formField {
                +FilterOnlyDigits()
                +FilterMaxLength(8)
                +DDMMYYYYValidator()
                +RangeDateValidator(
                    minDate = LocalDate.of(1900, 1, 1),
                    maxDate = LocalDate.now()
                )
                +DateFormatter()
            },
            PassportItems.Gender to formField {
                +GenderValidator()
            },
            PassportItems.IssueDate to getIssuedDateField(minDate = LocalDate.of(1900, 1, 1)),
            PassportItems.ExpiryDate to validUntilDateField(
                maxYears = 10
            ),
            PassportItems.IssuedBy to formField {
                +UpperCaseFormatter()
            },
            PassportItems.Citizenship to FieldBuilder().build(),
            PassportItems.BirthPlace to formField {
                +FilterMaxLength(255)
                +IssuedBySymbolsValidator
                +UpperCaseFormatter()
            }
        )

    }
}
