package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

/**
 * Фильтры для запросов о справочниках
 */
@Serializable
data class DictionaryBodyRequestFilter(
    val union: DictionaryBodyRequestFilterUnion
) {
    /**
     * Each builder returns a new filter on every call.
     */
    companion object {
        /**
         * Строит фильтр запроса для получения списка регионов
         */
        fun regionsFilter(): DictionaryBodyRequestFilter {
            return DictionaryBodyRequestFilter(DictionaryBodyRequestFilterUnion(
                unionKind = UnionKind.AND,
                subs = listOf(
                    Condition.simpleConditionWithAttrTrue("actualityStatus")
                )
            ))
        }
        /**
         * Строит фильтр запроса для получения списка стран выдачи документов (без РФ)
         */
        fun issuedCountryFilter(): DictionaryBodyRequestFilter {
            // Unlike countryFilter, no actualityStatus condition is added, so this filter places
            // no restriction on that attribute.
            return DictionaryBodyRequestFilter(DictionaryBodyRequestFilterUnion(
                unionKind = UnionKind.AND,
                subs = listOf(
                    Condition.simpleConditionWithAttrTrue("externalRegion")
                )
            ))
        }
        /**
         * Строит фильтр запроса для получения списка гражданств
         */
        fun countryFilter(): DictionaryBodyRequestFilter {
            // Kind AND requires both the actualityStatus and the externalRegion condition to hold,
            // so an entry matching only one of them is left out.
            return DictionaryBodyRequestFilter(DictionaryBodyRequestFilterUnion(
                unionKind = UnionKind.AND,
                subs = listOf(
                    Condition.simpleConditionWithAttrTrue("actualityStatus"),
                    Condition.simpleConditionWithAttrTrue("externalRegion")
                )
            ))
        }
    }
}
