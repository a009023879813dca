package ru.welsatec.contracts.secure_socket

import java.io.IOException

/**
 * Исключение для ошибок при работе со защищенным SKZI-соединением.
 * Возникает при сбоях в установлении безопасного соединения или
 * передаче данных через защищенный канал.
 *
 * @param message Текстовое описание ошибки
 * @param cause Исходное исключение, вызвавшее ошибку
 */
public class SecureSocketException(message: String, cause: Throwable?) :
    IOException(message, cause)
