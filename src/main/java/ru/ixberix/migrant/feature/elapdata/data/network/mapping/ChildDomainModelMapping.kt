/*
 * Turns a domain child back into its storage entity.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ChildEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel

/**
 * A null tripId is stored as the literal elapId "NEW". A null patronymic is stored as an empty
 * string.
 */
fun ChildDomainModel.toEntity() = ChildEntity(
    name = name,
    surname = surname,
    patronymic = patronymic ?: "",
    birthDay = birthDay,
    gender = gender,
    id = id,
    elapId = tripId ?: "NEW"
)
