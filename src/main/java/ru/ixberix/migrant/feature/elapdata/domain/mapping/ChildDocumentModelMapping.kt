/*
 * Flattens each child document model into a map from ChildInfoItemType to display strings, with
 * dates rendered through DDMMYYYYFormat. Number, IssuedBy, IssuedDate and BirthPlace are always
 * put, and an IssuedDate of null becomes an empty string rather than a missing key. Serial is put
 * only when it is non-null and non-empty, so consumers must not expect every key. buildMap keeps
 * insertion order, so iteration follows the order of the put calls.
 */
package ru.ixberix.migrant.feature.elapdata.domain.mapping

import kotlinx.datetime.format
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.utils.DDMMYYYYFormat

fun ChildPassportDomainModel.toItemsMap(): Map<ChildInfoItemType, String> {
    return buildMap {
        put(ChildInfoItemType.Number, number)
        serial?.takeIf { it.isNotEmpty() }?.let { put(ChildInfoItemType.Serial, it) }
        put(ChildInfoItemType.IssuedBy, issuedBy)
        put(ChildInfoItemType.IssuedDate, issueDate?.format(DDMMYYYYFormat()) ?: "")
        // Unlike IssuedDate, a null ValidUntilDate leaves the key out instead of storing an empty
        // string.
        validUntilDate?.let { put(ChildInfoItemType.ValidUntilDate, it.format(DDMMYYYYFormat())) }
        put(ChildInfoItemType.Nationality, nationality)
        put(ChildInfoItemType.BirthPlace, birthPlace)
    }
}

fun ChildOtherDocDomainModel.toItemsMap(): Map<ChildInfoItemType, String> {
    return buildMap {
        put(ChildInfoItemType.Number, number)

        serial?.takeIf { it.isNotEmpty() }?.let { put(ChildInfoItemType.Serial, it) }

        put(ChildInfoItemType.IssuedBy, issuedBy)
        put(ChildInfoItemType.IssuedDate, issueDate?.format(DDMMYYYYFormat()) ?: "")

        validUntilDate?.let { put(ChildInfoItemType.ValidUntilDate, it.format(DDMMYYYYFormat())) }

        // Nationality is nullable on this model, so it is skipped when null or empty; the passport
        // and birth certificate mappers always put it.
        nationality?.takeIf { it.isNotEmpty() }?.let { put(ChildInfoItemType.Nationality, it) }

        put(ChildInfoItemType.BirthPlace, birthPlace)
    }
}

/**
 * Birth certificate maps never contain a ValidUntilDate key, since this mapper has no step for it.
 */
fun ChildBirthCertDomainModel.toItemsMap(): Map<ChildInfoItemType, String> {
    return buildMap {
        put(ChildInfoItemType.Number, number)
        serial?.takeIf { it.isNotEmpty() }?.let { put(ChildInfoItemType.Serial, it) }
        put(ChildInfoItemType.IssuedBy, issuedBy)
        put(ChildInfoItemType.IssuedDate, issueDate?.format(DDMMYYYYFormat()) ?: "")
        put(ChildInfoItemType.Nationality, nationality)
        put(ChildInfoItemType.BirthPlace, birthPlace)
    }
}
