package ru.ixberix.migrant.core.network.utils.polling

import java.io.IOException

/**
 * Опрос прерван: превышено количество попыток или повтор отменён колбэком.
 */
class PollingTimeoutException : IOException()
