package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport

import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.base.optionalFormField
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.core.validations.filter.FilterOnlyDigits
import ru.ixberix.migrant.core.validations.formfield.birthPlaceField
import ru.ixberix.migrant.core.validations.formfield.dulNumberField
import ru.ixberix.migrant.core.validations.formfield.dulSerialField
import ru.ixberix.migrant.core.validations.formfield.getIssuedByField
import ru.ixberix.migrant.core.validations.formfield.getIssuedDateField
import ru.ixberix.migrant.core.validations.formfield.validUntilDateField
import ru.ixberix.migrant.core.validations.validator.OnlyDigitsValidator
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.utils.convertToKotlinLocalDate

/**
 * The primary constructor is private, so fields always come from buildInitialFields, buildFields
 * or an update copy. birthDay is kept so validators can be rebuilt on each edit.
 */
class ChildDocumentForm private constructor(
    val docType: ChildDocumentType,
    val fields: Map<FormFieldMarker, FormFieldState>,
    val birthDay: String?,
) {

    /**
     * Keys of the field map. Which keys are present depends on the document type; ValidUntilDate
     * is missing for a birth certificate.
     */
    enum class Field : FormFieldMarker {

        Serial,
        Number,
        IssueDate,
        ValidUntilDate,
        IssuedBy,
        Citizenship,
        BirthPlace,
    }

    /**
     * Blank form for a type, with starting states chosen by buildInitialFields.
     */
    constructor(type: ChildDocumentType, birthDay: String?)
            : this(type, buildInitialFields(type, birthDay), birthDay)

    /**
     * Form filled from a saved document, with the type taken from the model itself.
     */
    constructor(doc: ChildDocumentDomainModel, birthDay: String?) : this(
        doc.getChildDocumentType(),
        buildFields(doc, birthDay),
        birthDay
    )

    /**
     * Runs the text through the field's filters and validators and stores the result. The marker
     * must be present in both fields and the rebuilt validator map. For example, ValidUntilDate on
     * a birth-certificate form finds no entry, so the method returns this unchanged.
     */
    fun updateField(fieldName: FormFieldMarker, text: String) =
        if (fields[fieldName] != null) {
            // Validators are rebuilt from the type and birth day on each call, so the issue-date
            // field always gets this form's birthDay.
            val field = getFormFieldsMap(docType, birthDay)[fieldName]
            if (field != null) {
                ChildDocumentForm(docType, fields.toMutableMap().apply {
                    set(fieldName, field.process(text).toFormFieldState())
                }, birthDay)
            } else {
                this
            }
        } else {
            this
        }

    /**
     * Puts a present field back to Unknown, which keeps isValid false until that field is
     * processed again. A field that is not present returns this.
     */
    fun updateFieldToUnknown(fieldName: FormFieldMarker) = if (fields[fieldName] != null) {
        ChildDocumentForm(docType, fields.toMutableMap().apply {
            set(fieldName, FormFieldState.Unknown)
        }, birthDay)
    } else {
        this
    }

    /**
     * True only when every field, optional ones included, is Valid. One Unknown or invalid state
     * makes it false.
     */
    fun isValid() = fields.all { it.value is FormFieldState.Valid }

    /**
     * Copies each stored value into the builder for docType. Values are taken as stored, whatever
     * their state.
     */
    fun toDomainModel(): ChildDocumentDomainModel = when (docType) {
        ChildDocumentType.Passport -> {
            val builder = ChildPassportDomainModel.Companion.Builder()
            fields.forEach { (field, state) ->
                when (field) {
                    Field.Serial -> {
                        // A blank serial becomes null rather than an empty string.
                        builder.setSerial(state.value.ifBlank { null })
                    }
                    Field.Number -> {
                        builder.setNumber(state.value)
                    }
                    Field.IssueDate -> {
                        // The issue date is parsed from its text with no blank check, unlike the
                        // end date below.
                        builder.setIssueDate(state.value.parseDDMMYYYYWithDots().convertToKotlinLocalDate())
                    }
                    Field.ValidUntilDate -> {
                        // Blank text turns into null before parsing, so the null-safe call skips
                        // the parser and null goes on to convertToKotlinLocalDate. For example, ""
                        // gives null.
                        builder.setValidUntilDate(state.value.ifBlank { null }?.let { it.parseDDMMYYYYWithDots() }
                            .convertToKotlinLocalDate())
                    }
                    Field.IssuedBy -> {
                        builder.setIssuedBy(state.value)
                    }
                    Field.Citizenship -> {
                        builder.setNationality(state.value)
                    }
                    Field.BirthPlace -> {
                        builder.setBirthPlace(state.value)
                    }
                }
            }
            builder.build()
        }
        // Birth-certificate forms never hold ValidUntilDate, so that case has no branch here.
        ChildDocumentType.BirthCert -> {
            val builder = ChildBirthCertDomainModel.Companion.Builder()
            fields.forEach { (field, state) ->
                when (field) {
                    Field.Serial -> {
                        builder.setSerial(state.value.ifBlank { null })
                    }
                    Field.Number -> {
                        builder.setNumber(state.value)
                    }
                    Field.IssueDate -> {
                        builder.setIssueDate(state.value.parseDDMMYYYYWithDots().convertToKotlinLocalDate())
                    }
                    Field.IssuedBy -> {
                        builder.setIssuedBy(state.value)
                    }
                    Field.Citizenship -> {
                        builder.setNationality(state.value)
                    }
                    Field.BirthPlace -> {
                        builder.setBirthPlace(state.value)
                    }
                }
            }
            builder.build()
        }
        // Same mapping as Passport, but into the builder for other documents.
        ChildDocumentType.Other -> {
            val builder = ChildOtherDocDomainModel.Companion.Builder()
            fields.forEach { (field, state) ->
                when (field) {
                    Field.Serial -> {
                        builder.setSerial(state.value.ifBlank { null })
                    }
                    Field.Number -> {
                        builder.setNumber(state.value)
                    }
                    Field.IssueDate -> {
                        builder.setIssueDate(state.value.parseDDMMYYYYWithDots().convertToKotlinLocalDate())
                    }
                    Field.ValidUntilDate -> {
                        builder.setValidUntilDate(state.value.ifBlank { null }?.let { it.parseDDMMYYYYWithDots() }
                            .convertToKotlinLocalDate())
                    }
                    Field.IssuedBy -> {
                        builder.setIssuedBy(state.value)
                    }
                    Field.Citizenship -> {
                        builder.setNationality(state.value)
                    }
                    Field.BirthPlace -> {
                        builder.setBirthPlace(state.value)
                    }
                }
            }
            builder.build()
        }
    }

    companion object {

        /**
         * Builds the validator for each field. buildMap keeps insertion order, so keys run Serial,
         * Number, IssueDate, optional ValidUntilDate, IssuedBy, Citizenship, BirthPlace. Passport
         * and Other get seven fields, BirthCert gets six. The birth day is passed only to the
         * issue-date field.
         */
        fun getFormFieldsMap(
            type: ChildDocumentType,
            birthDay: String?
        ): Map<Field, FormField> = buildMap {
            set(Field.Serial, dulSerialField())
            set(Field.Number, dulNumberField())
            set(Field.IssueDate, getIssuedDateField(birthDay))
            // Only Passport and Other carry an end date.
            when (type) {
                ChildDocumentType.Passport,
                ChildDocumentType.Other -> {
                    set(Field.ValidUntilDate, validUntilDateField())
                }
                else -> Unit
            }
            set(Field.IssuedBy, getIssuedByField())

            // Citizenship is filtered and validated as digits only. It is optional only for Other
            // documents.
            val citizenshipField = if (type == ChildDocumentType.Other)
                optionalFormField {
                    +FilterOnlyDigits()
                    +OnlyDigitsValidator()
                }
            else
                formField {
                    +FilterOnlyDigits()
                    +OnlyDigitsValidator()
                }

            set(Field.Citizenship, citizenshipField)
            set(Field.BirthPlace, birthPlaceField())
        }.toMap()

        /**
         * Starting states for a blank form. They are built from the same field map, so the keys of
         * fields and of the validators match.
         */
        private fun buildInitialFields(
            type: ChildDocumentType,
            birthDay: String?
        ): Map<FormFieldMarker, FormFieldState> = getFormFieldsMap(type, birthDay)
            .map {
                it.key to when {
                    // Citizenship starts Unknown even for Other, where it is optional, so a new
                    // form is not valid until citizenship is processed.
                    it.key == Field.Citizenship ->
                        FormFieldState.Unknown // empty
                    // Every other optional field counts as already filled with empty text, so it
                    // needs no input for isValid.
                    it.value.isOptional ->
                        FormFieldState.Valid("") // optional is already valid
                    else -> FormFieldState.Unknown // empty
                }
            }
            .toMap()

        /**
         * Picks the field map that matches the model's subtype. The when has no else branch, so
         * these three cases cover every ChildDocumentDomainModel.
         */
        private fun buildFields(
            doc: ChildDocumentDomainModel,
            birthDay: String?
        ): Map<FormFieldMarker, FormFieldState> = when (doc) {
            is ChildBirthCertDomainModel -> doc.toFormMap(
                getFormFieldsMap(ChildDocumentType.BirthCert, birthDay)
            )
            is ChildOtherDocDomainModel -> doc.toFormMap(
                getFormFieldsMap(ChildDocumentType.Other, birthDay)
            )
            is ChildPassportDomainModel -> doc.toFormMap(
                getFormFieldsMap(ChildDocumentType.Passport, birthDay)
            )
        }
    }
}
