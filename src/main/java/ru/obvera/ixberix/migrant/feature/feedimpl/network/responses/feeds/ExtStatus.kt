package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import kotlinx.serialization.Serializable

/**
 * Статус записи на приём из сниппета ленты. Имена констант совпадают со строками API; неизвестное
 * значение читается как null.
 */
@Serializable
enum class ExtStatus {
    /** Запись создана и ожидает приёма. */
    BOOKED,

    /** Запись подтверждена. */
    CONFIRMED,

    /** Приём состоялся. */
    COMPLETED,

    /** Запись отменена. */
    CANCELLED
}
