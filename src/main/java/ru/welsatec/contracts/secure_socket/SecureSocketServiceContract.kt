package ru.welsatec.contracts.secure_socket

import okhttp3.OkHttpClient

/**
 * Интерфейс обратного вызова в основную библиотеку `WelsaTec`.
 */
public interface SecureSocketServiceContract {

    /**
     * Настройка параметров защищенного HTTP-клиента.
     * Позволяет приложению вносить дополнительные настройки в конфигурацию OkHttpClient.
     *
     * @param builder Построитель OkHttpClient
     */
    public fun setupHttpClient(builder: OkHttpClient.Builder)
}
