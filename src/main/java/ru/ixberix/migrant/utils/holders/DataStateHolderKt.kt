/*
 * Bridges Kotlin Result into DataStateHolder: a failure becomes ERROR holding the exception,
 * otherwise DATA holding the value.
 */
@file:JvmName("DataStateHolderKt")

package ru.ixberix.migrant.utils.holders

/** Конвертирует результат в контейнер данных */
internal fun <T> Result<T>.toDataStateHolder(): DataStateHolder<T> = exceptionOrNull()?.let { DataStateHolder.error(it) } ?: DataStateHolder.data(getOrThrow())

/**
 * Only DATA transforms elements, e.g. DATA([1, 2]) with { it * 10 } gives DATA([10, 20]); ERROR
 * keeps error and needRefresh, other states pass through.
 */
fun <T, R> DataStateHolder<List<T>>.map(mapFunction: (T) -> R): DataStateHolder<List<R>> {
    return when (this) {
        is DataStateHolder.DATA -> DataStateHolder.data(data.map { mapFunction(it) })
        is DataStateHolder.ERROR -> DataStateHolder.ERROR(error, needRefresh)
        is DataStateHolder.DEFAULT -> DataStateHolder.default()
        is DataStateHolder.EMPTY -> DataStateHolder.empty()
        is DataStateHolder.LOADING -> DataStateHolder.loading()
    }
}
