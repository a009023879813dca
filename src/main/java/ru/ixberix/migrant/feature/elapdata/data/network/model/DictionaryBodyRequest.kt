package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

/**
 * Запрос на получение справочника
 *
 * Пример запроса на сервер:
 * {
 *   "selectAttributes" : [ "*" ],
 *   "treeFiltering" : "ONELEVEL",
 *   "filter": {"union": { ... }}
 * }
 *
 * @property selectAttributes Пример: ["*"]
 * @property treeFiltering Пример: "ONELEVEL" (значение по умолчанию).
 * @property filter Фильтр (опционально). Пример: { "union": { ... } }
 */
@Serializable
data class DictionaryBodyRequest(
    val selectAttributes: List<String>,
    val treeFiltering: String? = "ONELEVEL",
    val filter: DictionaryBodyRequestFilter? = null
)
