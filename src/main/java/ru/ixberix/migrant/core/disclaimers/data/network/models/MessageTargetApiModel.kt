package ru.ixberix.migrant.core.disclaimers.data.network.models

import kotlinx.serialization.Serializable

/**
 * Модель дисклеймера, сообщения таргета
 */
@Serializable
class MessageTargetApiModel(
    /**
     * Таргет в виде ссылки с параметрами для перехода.
     */
    val value: String?,
    /**
     * Ключ
     */
    val key: String?
)
