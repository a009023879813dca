/*
 * Exposes a stored string preference as a read-only property delegate that yields a Flow of enum
 * constants.
 */
package ru.ixberix.migrant.data.prefs.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.properties.ReadOnlyProperty

internal inline fun <reified T : Enum<T>, V : Any> PrefsDataStore.enumFlowInternal(
    key: String,
    noinline defValueProducer: () -> T,
    noinline fallback: (enumValue: String) -> T,
): ReadOnlyProperty<V, Flow<T>> = ReadOnlyProperty { _, _ ->
    val dataStoreKey = stringKey(key)
    // Each property read builds a new flow. distinctUntilChanged drops emissions where this key's
    // string is unchanged, for example when only other keys change.
    dataStore.data
        .map { it[dataStoreKey] }
        .distinctUntilChanged()
        .map { value: String? ->
            when {
                // No stored value: use the default
                value.isNullOrEmpty() -> defValueProducer()
                // Unknown constant name: let the caller decide
                else -> T::class.java.enumConstants!!.find { it.name == value } ?: fallback(value)
            }
        }
}
