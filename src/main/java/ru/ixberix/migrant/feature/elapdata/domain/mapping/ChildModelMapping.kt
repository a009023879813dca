/*
 * Turns a child's personal data into a ChildInfoItemType-keyed map of display strings.
 */
package ru.ixberix.migrant.feature.elapdata.domain.mapping

import kotlinx.datetime.format
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.utils.DDMMYYYYFormat

fun ChildDomainModel.toItemsMap(): Map<ChildInfoItemType, String> {
    return buildMap {
        put(ChildInfoItemType.Name, name)
        put(ChildInfoItemType.Surname, surname)
        // isNotBlank also drops whitespace-only values, which is stricter than the isNotEmpty
        // check the document mappers apply to serials.
        patronymic?.takeIf { it.isNotBlank() }?.let { put(ChildInfoItemType.Patronomic, it) }
        // A null birthDay keeps the key with an empty string value.
        put(ChildInfoItemType.BirthDay, birthDay?.format(DDMMYYYYFormat()) ?: "")
        put(ChildInfoItemType.Gender, gender.name)
    }
}
