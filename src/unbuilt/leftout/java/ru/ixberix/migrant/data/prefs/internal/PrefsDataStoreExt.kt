/*
 * Exposes an enum preference as a Flow read straight from dataStore.data, mapping each stored name
 * to a constant of T.
 */
package ru.ixberix.migrant.data.prefs.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

inline fun <reified T : Enum<T>> PrefsDataStore.enumFlow(
    key: String,
    defValue: T,
    noinline fallback: (storedValue: String) -> T
) = enumFlowInternal(key, { defValue }, fallback)

inline fun <reified T : Enum<T>> PrefsDataStore.enumFlowInternal(
    key: String,
    noinline defValueProducer: () -> T,
    noinline fallback: (storedValue: String) -> T
) = object : ReadOnlyProperty<Any, Flow<T>> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Flow<T> {
        val k = stringKey(key)
        // distinctUntilChanged drops emissions whose raw string equals the previous one, so
        // changes to other keys do not trigger a remap; a null or empty value yields
        // defValueProducer(), as for an unset key.
        return dataStore.data
            .map { prefs -> prefs[k] }
            .distinctUntilChanged()
            .map { raw ->
                if (raw.isNullOrEmpty()) {
                    defValueProducer()
                } else {
                    // Stored names that no longer match a constant are resolved by the caller
                    enumValues<T>().firstOrNull { it.name == raw } ?: fallback(raw)
                }
            }
    }
}
