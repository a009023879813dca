/*
 * Keeps key-value preferences in a locked in-memory map loaded from a JSON file, and writes them
 * back on a serial queue. Each set or remove schedules a store task; that task takes a snapshot of
 * the map under the lock and writes the file outside it, so callers never wait on disk I/O.
 */
package iit.trusttool

import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.PreferencesStorage
import iit.trustlib.tool.QueueController
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class PreferencesStorageImpl(
    private val storageFile: File,
    queueController: QueueController,
) : PreferencesStorage {
    private var storePreferencesTask: AutoCloseable? = null
    /**
     * A missing, unreadable or malformed file makes the storage start empty instead of failing
     * construction.
     */
    private val preferences: MutableMap<String, Any> = try {
        storageFile.readPreferences().toMutableMap()
    } catch (ex: Throwable) {
        LinkedHashMap()
    }
    private val preferencesLock = ReentrantLock()
    private val storeQueue = queueController.serialQueue

    private fun storePreferencesIfNeed() {
        val preferences = preferencesLock.withLock {
            // A null task means a run scheduled later has already written the newest snapshot, so
            // this run has nothing to do.
            val task = storePreferencesTask ?: return
            task.close()
            storePreferencesTask = null
            this.preferences.toMap()
        }
        // A failed write is dropped, and the values stay only in memory until the next change
        // schedules another store.
        try {
            storageFile.writePreferences(preferences)
        } catch (ex: Throwable) {
        }
    }
    
    public override fun getValue(key: String): Any? {
        preferencesLock.withLock {
            return preferences[key]
        }
    }
    
    public override fun setValue(value: Any, key: String) {
        preferencesLock.withLock {
            preferences[key] = value
            setNeedStorePreferences()
        }
    }
    
    public override fun removeValue(key: String) {
        preferencesLock.withLock {
            preferences.remove(key)
            setNeedStorePreferences()
        }
    }

    /**
     * Must be called with preferencesLock held, because it reads and replaces
     * storePreferencesTask.
     */
    private fun setNeedStorePreferences() {
        storePreferencesTask?.close()
        storePreferencesTask = storeQueue.invoke {
            storePreferencesIfNeed()
        }
    }

    public companion object {
        public const val preferredStorageFileExtension: String = "json"
    }
}
