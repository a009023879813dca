package ru.welsatec.container.engine.secure_socket

import okhttp3.OkHttpClient

/**
 * Интерфейс для работы с защищенным соединением
 */
interface SecureSocketManager {

    /**
     * Makes the client's TLS connections go through the container's GOST secure sockets.
     */
    fun setupHttpClient(builder: OkHttpClient.Builder)
}
