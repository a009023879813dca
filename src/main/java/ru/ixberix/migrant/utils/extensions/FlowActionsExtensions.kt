package ru.ixberix.migrant.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Переотправляет каждое значение исходного потока через новый flow. */
fun <T> Flow<T>.mapFlow() =
    flow { collect { value -> emit(value) } }
