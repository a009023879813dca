package ru.obvera.healthcheck.internal.room

import kotlinx.serialization.Serializable

/**
 * Данные об отчёте о состоянии.
 *
 * @property[userId] Идентификатор пользователя, если он авторизован.
 * @property[metricaDeviceId] Идентификатор устройства в Яндекс Метрике.
 * @property[dateTime] Дата и время события.
 * @property[methodUrl] Url запрашиваемого метода.
 * @property[methodType] Тип запрашиваемого метода.
 * @property[methodCode] Код ответа метода.
 * @property[methodTime] Время запроса с сервера.
 * @property[errorCode] Код ошибки от сервера.
 * @property[extraParams] Хранилище дополнительной информации.
 */
@Serializable
internal class HealthReportData(
    val userId: Long?,
    val metricaDeviceId: String?,
    val dateTime: String,
    val methodUrl: String,
    val methodType: String,
    val methodCode: Int,
    val methodTime: Long,
    val errorCode: String?,
    val extraParams: Map<String, String> = mapOf()
)
