package ru.ixberix.migrant.core.network.error

import kotlin.reflect.KClass

/**
 * Конфигуратор обработки ошибок в запросах
 *
 * @param[codes] - Коды HTTP ошибок, в которых надо применить [errorProcessor]
 * Пустой параметр означает, что обработчик будет применяться для всех HTTP ошибок (неуспешный запрос)
 * @param[errorProcessor] - Класс, обрабатываюший общую ошибку (произошедшую в ходе запроса или из-за некорректного ответа сервера)
 */
@Repeatable
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ApiErrorConfig(
    val codes: IntArray = [],
    val errorProcessor: KClass<out ApiErrorResponseProcessor>
)
