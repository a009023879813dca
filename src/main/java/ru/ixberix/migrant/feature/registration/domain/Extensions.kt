package ru.ixberix.migrant.feature.registration.domain

/**
 * Проверка на доступность [CheckDataInteractor.CheckEmailResult.EmailAvailable]
 * @return
 * true - есть
 * false - нет
 */
internal fun CheckDataInteractor.CheckEmailResult.isAvailable(): Boolean {
    // Only the EmailAvailable value gives true. Every other result gives false.
    return this == CheckDataInteractor.CheckEmailResult.EmailAvailable
}

/**
 * Проверка на доступность [CheckDataInteractor.CheckSnilsResult.SnilsAvailable]
 * @return
 * true - есть
 * false - нет
 */
internal fun CheckDataInteractor.CheckSnilsResult.isAvailable(): Boolean {
    // Only the SnilsAvailable value gives true. Every other result gives false.
    return this == CheckDataInteractor.CheckSnilsResult.SnilsAvailable
}
