/*
 * Maps an IdNameApiModel back to a ChildDocumentType by matching its id against the three
 * document-type constants used when building documents; any other id gives null.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.IdNameApiModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType

fun IdNameApiModel.getDocumentType(): ChildDocumentType? =
    when (id) {
        IdNameApiModel.OTHER_DUL.id -> ChildDocumentType.Other
        IdNameApiModel.BIRTH_CERT.id -> ChildDocumentType.BirthCert
        IdNameApiModel.FOREIGN_PASSPORT.id -> ChildDocumentType.Passport
        else -> null
    }
