package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

//Тип объединения условий отбора
@Serializable
enum class UnionKind {
    /**
     * Serialized by constant name, so renaming AND or OR changes the wire value
     */
    AND, OR
}
