package ru.ixberix.migrant.core.network.utils.polling

import kotlin.reflect.KClass

/**
 * Аннотация для повторной отправки запросов до момента выполнения условия
 *
 *  По умолчанию, продолжает отправку запросов пока код ответа равен HTTP_ACCEPTED (202) или HTTP_NO_CONTENT (204)
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PollingConfig(
    /**
     * Количество повторных отправок запроса
     */
    val repeatLimit: Int = Int.MAX_VALUE,
    /**
     * Таймаут между повторными отправками запроса
     */
    val repeatTimeoutMs: Long = 1000,
    /** Процессор ответа **/
    val responseProcessor: KClass<out PollingResponseProcessor> = DefaultPollingResponseProcessor::class
)
