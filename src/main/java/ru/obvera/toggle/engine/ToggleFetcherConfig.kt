package ru.obvera.toggle.engine

import okhttp3.OkHttpClient

/**
 * Конфигурация загрузчика тогглов
 */
interface ToggleFetcherConfig {
    /**
     * Адрес сервера
     */
    val serverUrl: String
    /**
     * Ключ аутентификации клиента
     */
    val clientKey: String
    /**
     * Позволяет задать настройки HTTP клиента запрашиваюшего тогглы, например для использования таймаутов или задавая прокси сервер и т.д
     */
    fun setupHttpClient(builder: OkHttpClient.Builder)
}
