/*
 * Maps each child document subtype onto the one ChildDocumentEntity class and tags it with a
 * ChildDocumentType. This lets birth certificates, other documents and passports all pass through
 * the same DAO call. The three branches copy the same fields in the same order and differ only in
 * the tag and the validity date.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel

/**
 * The when is used as an expression with no else branch. It compiles only because these three
 * subtypes cover every ChildDocumentDomainModel, so adding a subtype needs a new branch here.
 */
internal fun ChildDocumentDomainModel.toEntity(childId: Long) =
    when (this) {
        is ChildBirthCertDomainModel -> {
            // A birth certificate passes null in the sixth, validity-date slot. Only the
            // other-document and passport branches supply validUntilDate.
            ChildDocumentEntity(
                childId,
                ChildDocumentType.BirthCert,
                this.serial,
                this.number,
                this.issueDate,
                null,
                this.issuedBy,
                this.nationality,
                this.birthPlace,
            )
        }
        is ChildOtherDocDomainModel -> {
            // The arguments are positional, so their order must follow ChildDocumentEntity's
            // constructor. Swapping, for example, number and serial would store each value in the
            // wrong field without a compile error.
            ChildDocumentEntity(
                childId,
                ChildDocumentType.Other,
                this.serial,
                this.number,
                this.issueDate,
                this.validUntilDate,
                this.issuedBy,
                this.nationality,
                this.birthPlace
            )
        }
        is ChildPassportDomainModel -> {
            ChildDocumentEntity(
                childId,
                ChildDocumentType.Passport,
                this.serial,
                this.number,
                this.issueDate,
                this.validUntilDate,
                this.issuedBy,
                this.nationality,
                this.birthPlace
            )
        }
    }
