package iit.trust_crypto_sdk

/**
 * Protocol for implementing secure sockets
 */
interface TrustCryptoSecureSocket: AutoCloseable {
    /**
     * Cancel a connection attempt
     */
    fun cancelConnect()

    /**
     * Установка соединения с сервером
     *
     * @param host - адрес сервера
     * @param port - порт сервера
     */
    fun connect(host: String, port: String)

    /**
     * Отправка данных на сервер
     *
     * @param data - данные
     * @param length - количество байт для отправки
     */
    fun write(data: ByteArray, length: Int = data.size)

    /**
     * Чтение данных с сервера
     *
     * @param expectedLength - ожидаемый размер данных
     *
     * @return полученные данные
     */
    fun read(expectedLength: Int): ByteArray
}
