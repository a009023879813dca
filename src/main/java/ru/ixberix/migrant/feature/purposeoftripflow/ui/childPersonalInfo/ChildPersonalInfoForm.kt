package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import java.time.LocalDate

import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.base.optionalFormField
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.filter.nameFilter
import ru.ixberix.migrant.core.validations.filter.surnameFilter
import ru.ixberix.migrant.core.validations.formatter.DateFormatter
import ru.ixberix.migrant.core.validations.formatter.UpperCaseFormatter
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidator
import ru.ixberix.migrant.core.validations.validator.DateAfterValidator
import ru.ixberix.migrant.core.validations.validator.DateBeforeValidator
import ru.ixberix.migrant.core.validations.validator.GenderValidator
import ru.ixberix.migrant.core.validations.validator.nameValidator
import ru.ixberix.migrant.core.validations.validator.surnameValidator
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.toGender
import ru.ixberix.migrant.utils.convertToKotlinLocalDate

/**
 * The constructor is private, so instances come only from the two secondary constructors below or
 * from updateField.
 */
class ChildPersonalInfoForm private constructor(
    val fields: Map<FormFieldMarker, FormFieldState>
) {
    enum class Field: FormFieldMarker {
        Surname, Name, Patronymic, Birthday, Gender
    }

    /**
     * Companion properties are initialised once, on the class's first use, so the birthday bounds
     * built from LocalDate.now() stay fixed from that moment rather than moving with each edit.
     */
    companion object {
        private val surnameField = formField {
            + surnameFilter
            + surnameValidator
            + UpperCaseFormatter()
        }
        private val nameField = formField {
            + nameFilter
            + nameValidator
            + UpperCaseFormatter()
        }
        /**
         * Reuses the surname filter and validator but is declared optional, so an empty patronymic
         * is allowed.
         */
        private val patronymicField = optionalFormField {
            + surnameFilter
            + surnameValidator
            + UpperCaseFormatter()
        }
        // Birth date must be in the past and the child younger than 17 years
        private val birthDayField = formField {
            + FilterOnlyDigits()
            + FilterMaxLength(8)
            + DDMMYYYYValidator()
            + DateBeforeValidator(LocalDate.now(), false)
            + DateAfterValidator(LocalDate.now().minusYears(17).plusDays(1))
            + DateFormatter()
        }
        /**
         * Only a validator, with no filter or formatter, so the text reaches the validator as
         * given.
         */
        private val genderField = formField {
            + GenderValidator()
        }
        /**
         * Keyed by Field, so updateField ignores any other FormFieldMarker.
         */
        val formFieldMap: Map<Field, FormField> = mapOf(
            Field.Surname to surnameField,
            Field.Name to nameField,
            Field.Patronymic to patronymicField,
            Field.Birthday to birthDayField,
            Field.Gender to genderField,
        )
    }

    /**
     * Optional fields start as Valid("") and the rest as Unknown, so a blank form is invalid until
     * every required field has been processed.
     */
    constructor() : this(
        formFieldMap.map { (marker, formField) ->
            marker to if (formField.isOptional) FormFieldState.Valid("") else FormFieldState.Unknown
        }.toMap()
    )

    constructor (info: ChildDomainModel) : this(
        info.toFormMap(formFieldMap)
    )

    fun updateField(
        fieldName: FormFieldMarker, text: String
    ): ChildPersonalInfoForm {
        // A marker missing from fields is ignored, and the same instance is returned.
        if (fields[fieldName] != null) {
            formFieldMap[fieldName]?.let { field ->
                return ChildPersonalInfoForm(fields.toMutableMap().also {
                    // The copy is modified, so the previous form and any state holding it stay
                    // unchanged.
                    it[fieldName] = field.process(text).toFormFieldState()
                })
            }
        }
        return this
    }

    val isValid: Boolean
        get() {
            // Unknown and any other non-Valid state both fail this check.
            return fields.all { it.value is FormFieldState.Valid }
        }

    fun toDomainModel(
        childId: Long?, tripId: String?
    ): ChildDomainModel {
        return ChildDomainModel.Companion.Builder().also { builder ->
            builder.setTripId(tripId)
            builder.setId(childId)
            // The when branches cover only Field values, so entries under other marker types are
            // skipped.
            fields.forEach { (key, value) ->
                when (key) {
                    Field.Surname -> builder.setSurname(value.value)
                    Field.Name -> builder.setName(value.value)
                    Field.Patronymic -> builder.setPatronymic(value.value)
                    // The birthday is stored as formatted text, so it is parsed back with
                    // parseDDMMYYYYWithDots and then converted to a Kotlin date for the builder.
                    Field.Birthday -> builder.setBirthDay(value.value.parseDDMMYYYYWithDots().convertToKotlinLocalDate())
                    Field.Gender -> builder.setGender(value.value.toGender())
                }
            }
        }.build()
    }
}
