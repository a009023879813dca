@file:JvmName("DataHolderKt")

package ru.ixberix.migrant.utils.holders

/** Конвертирует результат в контейнер данных */
internal fun <T> Result<T>.toDataHolder(): DataHolder<T> = exceptionOrNull()?.let { DataHolder.error(it) } ?: DataHolder.ready(getOrThrow())
