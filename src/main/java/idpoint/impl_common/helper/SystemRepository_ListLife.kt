package idpoint.impl_common.helper

import idpoint.domain_interactor.repository.SystemRepository
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.isDeprecated

private const val LOADED_DATA_DEPRECATED_TIME_INTERVAL_MINUTES = 10 // 10 минут
private const val LOADED_DATA_DEPRECATED_TIME_INTERVAL = LOADED_DATA_DEPRECATED_TIME_INTERVAL_MINUTES * 60 * 1000L

private const val RETRY_LIST_LOAD_ATTEMPT_TIME_INTERVAL_SECONDS = 5 // 5 секунд
private const val RETRY_LIST_LOAD_ATTEMPT_TIME_INTERVAL = RETRY_LIST_LOAD_ATTEMPT_TIME_INTERVAL_SECONDS * 1000L

// Показатель того, что список устарел и должен быть загружен.
fun SystemRepository.isListDeprecated(listLife: ListLife): Boolean {
    // The list is judged against a point 600000 ms before the current timestamp.
    return listLife.isDeprecated(timestamp - LOADED_DATA_DEPRECATED_TIME_INTERVAL)
}

// Показатель того, что совсем недавно была неудачная попытка перезагрузить список.
fun SystemRepository.isListFailedLoadingRecently(loadingTime: Long): Boolean {
    // True while under 5000 ms has passed. For example, timestamp 12000 and loadingTime 8000 give
    // 4000, which returns true.
    return timestamp - loadingTime < RETRY_LIST_LOAD_ATTEMPT_TIME_INTERVAL
}
