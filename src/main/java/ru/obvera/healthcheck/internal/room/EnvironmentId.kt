package ru.obvera.healthcheck.internal.room

import okio.ByteString.Companion.encodeUtf8

/**
 * Класс с методами генерации уникального идентификатора конкретной
 * версии приложения, запущенной на конкретном окружении.
 */
internal class EnvironmentId {
    companion object {
        /**
         * Генерация уникального идентификатора приложения.
         *
         * @param[contourName] Имя контура, для которого запущено приложение.
         * @param[appVersion] Версия приложения.
         *
         * @return уникальный идентификатор приложения.
         */
        fun create(contourName: String, appVersion: String): String {
            // The same contour and version always give the same id, so reports are kept apart per
            // build. The result is 40 lowercase hex characters.
            return listOf(contourName, appVersion).joinToString(":").calcSha1Hash()
        }

        /**
         * Рассчёт SHA-1 хеша для строки.
         */
        private fun String.calcSha1Hash(): String {
            return encodeUtf8().sha1().hex()
        }
    }
}
