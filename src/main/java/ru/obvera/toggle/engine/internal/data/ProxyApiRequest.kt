package ru.obvera.toggle.engine.internal.data

import kotlinx.serialization.Serializable

/**
 * Запрос на проверку набора тумблеров.
 *
 * @property context Параметры контекста.
 * @property toggles Список тумблеров, которые нужно проверить.
 * */
@Serializable
internal data class ProxyApiRequest(
    val context: Context,
    val toggles: Set<String>,
) {

    /**
     * Контекст.
     *
     * @property appName Имя приложения.
     * @property userId Идентификатор пользователя.
     * @property sessionId Идентификатор сессии.
     * @property properties Пользовательские свойства.
     * */
    @Serializable
    data class Context(
        val appName: String?,
        val userId: String?,
        val sessionId: String?,
        val properties: Map<String, String>,
    )
}
