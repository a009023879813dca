package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import kotlinx.serialization.Serializable

/**
 * Событие календаря, к которому относится запись на приём.
 * @property eventId идентификатор события
 * @property eventDate дата события в формате API
 * @property status статус записи
 */
@Serializable
data class Event(
    val eventId: Long? = null,
    val eventDate: String? = null,
    val status: ExtStatus? = null
)
