/*
 * Converts a child received as ChildApiModel into two storage entities: the person row and a
 * document row. The document row points back to the person through childId. toChildDocumentEntity
 * takes that id as a parameter, so a caller needs the stored child's id before it can build the
 * document.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ChildApiModel
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType

/**
 * The name parts come from the Latin name. A null patronymic becomes an empty string, and elapId
 * stays null unless the caller passes one.
 */
fun ChildApiModel.toChildEntity(elapId: String? = null): ChildEntity {
    return ChildEntity(
        birthDay = birthDate,
        gender = gender,
        name = nameLatin.firstName,
        surname = nameLatin.lastName,
        patronymic = nameLatin.patronomyc ?: "",
        elapId = elapId
    )
}

/**
 * When getDocumentType returns null for the docType, the type is stored as
 * ChildDocumentType.Other. nationality keeps only the citizenship id, and is null when citizenship
 * is absent.
 */
fun ChildApiModel.toChildDocumentEntity(childId: Long): ChildDocumentEntity {
    return ChildDocumentEntity(
        documentType = identityDocument.docType.getDocumentType() ?: ChildDocumentType.Other,
        serial = identityDocument.series,
        number = identityDocument.number,
        issueDate = identityDocument.issueDate,
        validUntilDate = identityDocument.validUntilDate,
        issuedBy = identityDocument.issuedBy,
        nationality = citizenship?.id,
        childId = childId,
        birthPlace = birthPlace,
    )
}
