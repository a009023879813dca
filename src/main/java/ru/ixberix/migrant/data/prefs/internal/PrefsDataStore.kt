/*
 * Gives synchronous reads and fire-and-forget writes over a Preferences DataStore by keeping a
 * PrefsMemoryCache in front of it. Getters check the cache first. On a miss they block on
 * Dispatchers.IO to read the store, then cache the result. Writes and clears update the cache at
 * once and persist later in coroutines launched on the class's own scope. Startup also loads the
 * persisted values into the cache in the background. getDataAsFlow is the one read that skips the
 * cache and observes the store directly.
 */
package ru.ixberix.migrant.data.prefs.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import org.lighthousegames.logging.logging

class PrefsDataStore(val dataStore: DataStore<Preferences>) {

    companion object {

        private val logger = logging("PrefsDataStore")
    }

    /**
     * SupervisorJob keeps one failed launched edit from cancelling the scope, so later writes
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val cache = PrefsMemoryCache()

    init {
        // Warm up the in-memory cache with everything currently persisted
        scope.launch {
            runCatching {
                // If the data flow completes without emitting, the warm-up falls back to an empty
                // map.
                val persisted = dataStore.data.firstOrNull()?.asMap() ?: emptyMap()
                // Only keys still absent from the cache are copied in. A value saved through
                // saveData before warm-up finishes is therefore not replaced by the older
                // persisted one.
                cache.putAll(persisted.filterKeys { cache[it] == null })
            }.onFailure {
                logger.error(it) { "Init cache failed!" }
            }
        }
    }

    fun stringKey(key: String) = stringPreferencesKey(key)
    fun stringSetKey(key: String) = stringSetPreferencesKey(key)
    fun longKey(key: String) = longPreferencesKey(key)
    fun floatKey(key: String) = floatPreferencesKey(key)
    fun doubleKey(key: String) = doublePreferencesKey(key)
    fun booleanKey(key: String) = booleanPreferencesKey(key)
    fun intKey(key: String) = intPreferencesKey(key)

    fun <T> saveData(item: T, key: Preferences.Key<T>) {
        // The cache is set before the edit is launched, so a getData call right after this returns
        // the new value even while persistence is pending.
        cache[key] = item
        scope.launch {
            dataStore.edit { sharedPref -> sharedPref[key] = item }
        }
    }

    fun clearAll() {
        cache.clear()
        scope.launch {
            dataStore.edit { sharedPref -> sharedPref.clear() }
        }
    }

    fun <T> clear(key: Preferences.Key<T>) {
        cache.remove(key)
        scope.launch {
            dataStore.edit { sharedPref -> sharedPref.remove(key) }
        }
    }

    fun clearInt(key: String) = clear(intKey(key))
    fun clearLong(key: String) = clear(longKey(key))
    fun clearBoolean(key: String) = clear(booleanKey(key))
    fun clearString(key: String) = clear(stringKey(key))
    fun clearSetString(key: String) = clear(stringSetKey(key))
    /**
     * Enum values share the string key type, so this removes whatever saveString stored under the
     * same name.
     */
    fun clearEnum(key: String) = clear(stringKey(key))

    fun saveInt(value: Int, key: String) = saveData(value, intKey(key))
    fun saveLong(value: Long, key: String) = saveData(value, longKey(key))
    fun saveBoolean(value: Boolean, key: String) = saveData(value, booleanKey(key))
    fun saveString(value: String, key: String) = saveData(value, stringKey(key))
    fun saveSetString(value: Set<String>, key: String) = saveData(value, stringSetKey(key))

    fun getInt(key: String, initialValue: Int = 0) = getData(intKey(key), initialValue)
    fun getLong(key: String, initialValue: Long = 0) = getData(longKey(key), initialValue)
    fun getBoolean(key: String, initialValue: Boolean = false) = getData(booleanKey(key), initialValue)
    fun getString(key: String, initialValue: String = "") = getData(stringKey(key), initialValue)
    fun getSetString(key: String, initialValue: Set<String> = emptySet()) = getData(stringSetKey(key), initialValue)

    private suspend fun <T> getDataSync(key: Preferences.Key<T>, initialValue: T): T =
        dataStore.data.map { sharedPref ->
            runCatching {
                // Any exception thrown by the lookup yields initialValue instead of propagating.
                sharedPref[key] ?: initialValue
            }.getOrElse { initialValue }
        }.first() ?: initialValue

    /**
     * A cache miss blocks the calling thread until the store emits once. Even a default result is
     * cached, so getInt("x", 5) on an absent key caches 5, and a later getInt("x", 7) returns 5.
     */
    fun <T> getData(key: Preferences.Key<T>, initialValue: T) = with(cache) {
        get(key) ?: runBlocking(Dispatchers.IO) { getDataSync(key, initialValue) }.also {
            cache[key] = it
        }
    }

    /**
     * defValueProducer runs only when neither the cache nor the store holds the key. With
     * storeDefValue set, its result is also persisted.
     */
    fun <T> getData(key: Preferences.Key<T>, defValueProducer: suspend () -> T, storeDefValue: Boolean) =
        with(cache) {
            get(key) ?: runBlocking(Dispatchers.IO) {
                // A missing key maps to null here, and firstOrNull also gives null if nothing is
                // emitted; both cases take the default path.
                dataStore.data.map { sharedPref -> sharedPref[key] }.firstOrNull() ?: run {
                    val defValue = defValueProducer()
                    if (storeDefValue) {
                        // Re-checked inside edit, so a value stored meanwhile is not overwritten;
                        // that stored value is the one returned and cached.
                        dataStore.edit { sharedPref ->
                            if (sharedPref[key] == null) {
                                sharedPref[key] = defValue
                            }
                        }[key] ?: defValue
                    } else defValue
                }
            }.also {
                // Whichever value was resolved, stored or default, is cached for later calls.
                this[key] = it
            }
        }

    /**
     * Values written by saveData appear here only after their launched edit finishes.
     * distinctUntilChanged runs before the default mapping, so the producer is called again only
     * when the stored value actually changes.
     */
    fun <T> getDataAsFlow(key: Preferences.Key<T>, defValueProducer: () -> T) = dataStore.data
        .map { sharedPref -> sharedPref[key] }
        .distinctUntilChanged()
        .map { it ?: defValueProducer() }
}
