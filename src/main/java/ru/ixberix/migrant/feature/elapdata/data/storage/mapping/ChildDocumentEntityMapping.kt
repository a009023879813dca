/*
 * Converts a stored child document into the domain model that matches its document type. It copies
 * the fields the types share and picks one domain subclass per type.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildDocumentEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel

fun ChildDocumentEntity.toChildDocumentDomainModel(): ChildDocumentDomainModel {
  return when (documentType) {
    // Birth certificates carry no valid-until date, and a null nationality becomes an empty
    // string.
    ChildDocumentType.BirthCert -> ChildBirthCertDomainModel(
      serial = serial,
      number = number,
      issueDate = issueDate,
      issuedBy = issuedBy,
      birthPlace = birthPlace,
      nationality = nationality ?: "",
    )
    // A null nationality is replaced with an empty string here too.
    ChildDocumentType.Passport -> ChildPassportDomainModel(
      serial = serial,
      number = number,
      issueDate = issueDate,
      validUntilDate = validUntilDate,
      issuedBy = issuedBy,
      birthPlace = birthPlace,
      nationality = nationality ?: "",
    )
    // Unlike the other two branches, nationality is passed through unchanged, so it can stay null.
    ChildDocumentType.Other -> ChildOtherDocDomainModel(
      serial = serial,
      number = number,
      issueDate = issueDate,
      validUntilDate = validUntilDate,
      issuedBy = issuedBy,
      birthPlace = birthPlace,
      nationality = nationality,
    )
  }
}
