package ru.ixberix.school.core.network_monitor

import kotlinx.coroutines.flow.StateFlow

import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import ru.ixberix.school.core.network_monitor.model.ConnectionState

/**
 * Наблюдение за подключением к сети и доступностью сервера.
 */
interface NetworkMonitor {

    /**
     * Проверяет доступность сервера.
     */
    suspend fun forceCheck(): ConnectionState

    /**
     * Состояние подключения
     */
    val connectionState: StateFlow<ConnectionState>

    /**
     * Добавление EventListener для [OkHttpClient.Builder] для обновления [ConnectionState]
     */
    fun addEventListener(eventListener: EventListener)

    /**
     * Удаление EventListener для [OkHttpClient.Builder] для обновления [ConnectionState]
     */
    fun removeEventListener(eventListener: EventListener)

    /**
     * Подключение [NetworkMonitor] к [OkHttpClient.Builder] с фильтрацией по [urlFilter].
     */
    fun connectMonitor(okHttpClient: OkHttpClient.Builder, urlFilter: ((HttpUrl) -> Boolean)?)
}
