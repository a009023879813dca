package ru.obvera.toggle.engine.internal.data

import kotlinx.serialization.Serializable

/**
 * Ответ на запрос проверки набора тумблеров.
 *
 * @property toggles Список тумблеров с их состояниями.
 * */
@Serializable
internal data class ProxyApiResponse(
    val toggles: List<Toggle>,
)
