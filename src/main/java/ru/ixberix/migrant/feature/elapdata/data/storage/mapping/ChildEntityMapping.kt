/*
 * Maps a stored child row to its domain model field by field. The entity's elapId becomes the
 * model's tripId, and all other names match.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel

fun ChildEntity.toChildDomainModel(): ChildDomainModel {
  return ChildDomainModel(
    name = name,
    surname = surname,
    patronymic = patronymic,
    birthDay = birthDay,
    gender = gender,
    id = id,
    tripId = elapId,
  )
}
