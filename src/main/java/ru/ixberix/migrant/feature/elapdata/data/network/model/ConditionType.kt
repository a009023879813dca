package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

//Условие отбора по полю справочника
@Serializable
enum class ConditionType {
    /**
     * Serialized by constant name, so the request carries "EQUALS"
     */
    EQUALS
}
