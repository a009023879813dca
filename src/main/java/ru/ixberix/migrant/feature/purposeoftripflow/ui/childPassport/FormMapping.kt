/*
 * Turns child document domain models into maps of form field states, running each stored value
 * through the validator for its field. getChildDocumentType picks the ChildDocumentType for each
 * concrete model. Each toFormMap pairs fields with values and formats dates with DDMMYYYYFormat.
 * It then turns null into an empty string before validation and drops any field that has no
 * validator.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport

import kotlinx.datetime.format
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.utils.DDMMYYYYFormat

/**
 * The when has no else branch, so adding another subtype of ChildDocumentDomainModel stops this
 * compiling until a branch is added.
 */
fun ChildDocumentDomainModel.getChildDocumentType() =
    when (this) {
        is ChildBirthCertDomainModel -> ChildDocumentType.BirthCert
        is ChildOtherDocDomainModel -> ChildDocumentType.Other
        is ChildPassportDomainModel -> ChildDocumentType.Passport
    }

// Fields without a validator are left out of the resulting form map.
fun ChildPassportDomainModel.toFormMap(validatorsMap: Map<ChildDocumentForm.Field, FormField>): Map<FormFieldMarker, FormFieldState> =
    mutableMapOf<ChildDocumentForm.Field, String?>(
        ChildDocumentForm.Field.Serial to serial,
        ChildDocumentForm.Field.Number to number,
        ChildDocumentForm.Field.IssuedBy to issuedBy,
        ChildDocumentForm.Field.IssueDate to issueDate?.format(DDMMYYYYFormat()),
        ChildDocumentForm.Field.BirthPlace to birthPlace,
        ChildDocumentForm.Field.ValidUntilDate to validUntilDate?.format(DDMMYYYYFormat()),
        ChildDocumentForm.Field.Citizenship to nationality
    ).mapNotNull { (field, value) ->
        validatorsMap[field]?.let { field to it.process(value ?: "").toFormFieldState() }
    }.toMap()

/**
 * This is the same mapping as for the passport, including ValidUntilDate, with value types
 * inferred instead of declared.
 */
fun ChildOtherDocDomainModel.toFormMap(validatorsMap: Map<ChildDocumentForm.Field, FormField>): Map<FormFieldMarker, FormFieldState> =
    mutableMapOf(
        ChildDocumentForm.Field.Serial to serial,
        ChildDocumentForm.Field.Number to number,
        ChildDocumentForm.Field.IssuedBy to issuedBy,
        ChildDocumentForm.Field.IssueDate to issueDate?.format(DDMMYYYYFormat()),
        ChildDocumentForm.Field.BirthPlace to birthPlace,
        ChildDocumentForm.Field.ValidUntilDate to validUntilDate?.format(DDMMYYYYFormat()),
        ChildDocumentForm.Field.Citizenship to nationality
    ).mapNotNull { (field, value) ->
        validatorsMap[field]?.let { field to it.process(value ?: "").toFormFieldState() }
    }.toMap()

/**
 * There is no ValidUntilDate pair here, so a birth certificate's form map never contains that
 * field even when validatorsMap has a validator for it.
 */
fun ChildBirthCertDomainModel.toFormMap(validatorsMap: Map<ChildDocumentForm.Field, FormField>): Map<FormFieldMarker, FormFieldState> =
    mutableMapOf(
        ChildDocumentForm.Field.Serial to serial,
        ChildDocumentForm.Field.Number to number,
        ChildDocumentForm.Field.IssuedBy to issuedBy,
        ChildDocumentForm.Field.IssueDate to issueDate?.format(DDMMYYYYFormat()),
        ChildDocumentForm.Field.BirthPlace to birthPlace,
        ChildDocumentForm.Field.Citizenship to nationality
    ).mapNotNull { (field, value) ->
        validatorsMap[field]?.let { field to it.process(value ?: "").toFormFieldState() }
    }.toMap()
