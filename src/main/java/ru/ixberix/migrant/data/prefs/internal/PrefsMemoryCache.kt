/*
 * Holds preference values in memory in a map keyed by DataStore keys, with get, set and contains
 * usable as bracket operators. Each write, single or via putAll, goes through setUnchecked, so
 * null removes the key and sets are stored as read-only copies.
 */
package ru.ixberix.migrant.data.prefs.internal

import androidx.datastore.preferences.core.Preferences
import java.util.Collections

internal class PrefsMemoryCache(
    private val preferencesMap: MutableMap<Preferences.Key<*>, Any?> = mutableMapOf(),
) {

    operator fun <T> contains(key: Preferences.Key<T>): Boolean = preferencesMap.contains(key)

    operator fun <T> get(key: Preferences.Key<T>): T? = preferencesMap[key] as T?

    operator fun <T> set(key: Preferences.Key<T>, value: T?) = setUnchecked(key, value)

    private fun setUnchecked(key: Preferences.Key<*>, value: Any?) {
        when (value) {
            // Null is never kept as a value, so contains returns false after setting a key to
            // null.
            null -> remove(key)
            is Set<*> -> preferencesMap[key] = Collections.unmodifiableSet(value.toSet())
            else -> preferencesMap[key] = value
        }
    }

    fun putAll(source: Map<Preferences.Key<*>, Any?>) {
        for ((key, value) in source) setUnchecked(key, value)
    }

    fun <T> remove(key: Preferences.Key<T>): T? = preferencesMap.remove(key) as T?

    fun clear() = preferencesMap.clear()
}
