/*
 * Merges the latest values of two flows through combineArg, and can share the merged flow as a
 * StateFlow that lives in a given scope.
 */
package ru.ixberix.migrant.utils.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class CombineFlowData<T, K, S>(
    source1: Flow<T>,
    source2: Flow<K>,
    private val combineArg: (T, K) -> S,
) {
    val value: Flow<S> = flow {
        source1.combine(source2) { first, second -> combineArg(first, second) }.collect { emit(it) }
    }

    /**
     * Upstream runs from the first subscriber until delay ms after the last one leaves, and
     * default is shown until both sources have emitted.
     */
    fun stateFlow(scope: CoroutineScope, default: S, delay: Long = 0): StateFlow<S> =
        value.stateIn(scope, SharingStarted.WhileSubscribed(delay), default)
}
