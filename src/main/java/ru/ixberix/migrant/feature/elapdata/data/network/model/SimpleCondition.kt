package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//Структура значимых полей в случае, когда делаем поиск по параметрам
@Serializable
data class SimpleCondition(
    //Наименование поля, по которому производится операция - словарный реквизит
    @SerialName("attributeName") val attrName: String,
    //Условие отбора по полю
    val condition: ConditionType = ConditionType.EQUALS,
    //Значение поля для поиска
    val value: ValueData
)
