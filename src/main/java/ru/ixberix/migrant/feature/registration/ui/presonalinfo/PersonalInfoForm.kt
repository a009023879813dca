/*
 * Holds an immutable snapshot of the personal-details registration form, mapping each field marker
 * to its current FormFieldState, and every edit returns a new form instead of changing this one.
 * The companion builds one shared FormField pipeline per field from filters, validators and
 * formatters, plus a map from Field to pipeline. Construction derives the starting states from
 * that map, either blank or from a PersonalInfoDomainModel. updateField runs the text through the
 * field's pipeline and swaps in the resulting state, and isValid then reports whether all fields
 * are Valid.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import java.time.LocalDate
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.base.optionalFormField
import ru.ixberix.migrant.core.validations.filter.FilterMaxLength
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.filter.emailFilter
import ru.ixberix.migrant.core.validations.filter.surnameFilter
import ru.ixberix.migrant.core.validations.formatter.DateFormatter
import ru.ixberix.migrant.core.validations.formatter.UpperCaseFormatter
import ru.ixberix.migrant.core.validations.validator.DDMMYYYYValidator
import ru.ixberix.migrant.core.validations.validator.EmailValidator
import ru.ixberix.migrant.core.validations.validator.GenderValidator
import ru.ixberix.migrant.core.validations.validator.NotEqualDateValidator
import ru.ixberix.migrant.core.validations.validator.RangeDateValidator
import ru.ixberix.migrant.core.validations.validator.SurnameSymbolsValidator
import ru.ixberix.migrant.core.validations.validator.nameValidator
import ru.ixberix.migrant.core.validations.validator.surnameValidator
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel

/**
 * Only the two secondary constructors and updateField create instances, so the keys of fields
 * always come from formFieldMap.
 */
class PersonalInfoForm private constructor(
    val fields: Map<FormFieldMarker, FormFieldState>
) {
    constructor() : this(initialStates())

    /**
     * A null model still goes through domainStates, so each field's value is null and its state
     * comes from toFormFieldState with that field's pipeline.
     */
    constructor(data: PersonalInfoDomainModel?): this(domainStates(data))

    fun updateField(fieldName: FormFieldMarker, text: String): PersonalInfoForm {
        // A marker that is not a key of this form, such as one from another enum, leaves the form
        // unchanged.
        if (!fields.containsKey(fieldName)) {
            return this
        }

        // formFieldMap is keyed by Field, so the cast allows a lookup by the wider FormFieldMarker
        // type, and a marker that is not a Field gives null, which returns this.
        @Suppress("UNCHECKED_CAST")
        val field = (formFieldMap as Map<FormFieldMarker, FormField>)[fieldName]
        return field?.let {
            val processResult = field.process(text)
            val newFieldState = processResult.toFormFieldState()
            // The map is copied so the old form stays as it was. For example, an edit to Email
            // gives a new form whose other five entries hold the same state objects.
            val newFields = fields.toMutableMap()
            newFields[fieldName] = newFieldState
            PersonalInfoForm(newFields)
        } ?: this
    }

    fun isValid(): Boolean {
        // A fresh form from the no-argument constructor is never valid, because its required
        // fields start as Unknown and only the optional patronymic starts as Valid("").
        return fields.isEmpty() || fields.none { it.value !is FormFieldState.Valid }
    }

    companion object {
        private val surnameField = formField {
            +surnameFilter
            +surnameValidator
            +UpperCaseFormatter()
        }

        private val nameField = formField {
            +surnameFilter
            +nameValidator
            +UpperCaseFormatter()
        }

        /**
         * Being optional makes initialStates start this field as Valid("").
         */
        private val patronymicField = optionalFormField {
            +surnameFilter
            +SurnameSymbolsValidator()
            +UpperCaseFormatter()
        }

        /**
         * Input is cut to digits and at most 8 of them, for example "01021990", before the
         * DDMMYYYY and date checks run. LocalDate.now() is read once, when the companion is first
         * initialized, so both date bounds stay at that day for the life of the process.
         */
        private val birthDayField = formField {
            +FilterOnlyDigits()
            +FilterMaxLength(8)
            +DDMMYYYYValidator()
            +NotEqualDateValidator(LocalDate.now())
            +RangeDateValidator(LocalDate.of(1900, 1, 1), LocalDate.now())
            +DateFormatter()
        }

        private val emailField = formField {
            +emailFilter
            +EmailValidator()
        }

        private val genderField = formField {
            +GenderValidator()
        }

        /**
         * mapOf keeps insertion order, so the fields maps built from it list the entries in this
         * order.
         */
        val formFieldMap = mapOf<Field, FormField>(
            Field.Surname to surnameField,
            Field.Name to nameField,
            Field.Patronymic to patronymicField,
            Field.Birthday to birthDayField,
            Field.Email to emailField,
            Field.Gender to genderField
        )

        // Optional fields start as valid empty values, the rest as not yet checked.
        private fun initialStates(): Map<FormFieldMarker, FormFieldState> = formFieldMap
            .map { it.key to if (it.value.isOptional) FormFieldState.Valid("") else FormFieldState.Unknown }
            .toMap()

        /**
         * The when covers every Field constant, so a new constant needs a branch here before this
         * compiles.
         */
        private fun domainStates(data: PersonalInfoDomainModel?): Map<FormFieldMarker, FormFieldState> = formFieldMap
            .map {
                when (it.key) {
                    Field.Surname -> {
                        it.key to data?.surname.toFormFieldState(it.value)
                    }
                    Field.Name -> {
                        it.key to data?.name.toFormFieldState(it.value)
                    }
                    Field.Patronymic -> {
                        it.key to data?.patronymic.toFormFieldState(it.value)
                    }
                    Field.Birthday -> {
                        it.key to data?.birthDay.toFormFieldState(it.value)
                    }
                    Field.Email -> {
                        it.key to data?.email.toFormFieldState(it.value)
                    }
                    Field.Gender -> {
                        // The gender enum constant's name string is what the gender pipeline
                        // receives.
                        it.key to data?.gender?.name.toFormFieldState(it.value)
                    }
                }
            }
            .toMap()
    }

    enum class Field: FormFieldMarker {
        Surname,
        Name,
        Patronymic,
        Birthday,
        Email,
        Gender
    }
}
