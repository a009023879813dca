/*
 * Stores, per permission type, a boolean flag in a DataStore preferences file recording whether
 * that permission was already requested, and exposes it through blocking calls on the IO
 * dispatcher.
 */
package ru.ixberix.migrant.data.prefs.impl

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import ru.ixberix.migrant.data.prefs.PermissionsPrefs
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType

class PermissionsPrefsImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : PermissionsPrefs {

    override fun isPermissionAlreadyRequested(permission: PermissionType): Boolean {
        val key = booleanPreferencesKey(permission.type)

        // Blocks the caller until DataStore emits its current snapshot; first() then stops
        // collecting, so this returns the stored value once rather than observing changes.
        return runBlocking(Dispatchers.IO) {
            context.dataStore.data.map {
                // A failed read counts as "not requested yet"
                try {
                    it[key] ?: false
                } catch (e: Throwable) {
                    false
                }
            }.first()
        }
    }

    override fun setPermissionAlreadyRequested(permission: PermissionType) {
        runBlocking(Dispatchers.IO) {
            val key = booleanPreferencesKey(permission.type)

            // This class only ever writes true; it never clears the flag.
            context.dataStore.edit { it[key] = true }
        }
    }

    private companion object {
        const val PERMISSIONS_PREFERENCES_NAME = "permissions_preferences"

        /**
         * Held in the companion, so the delegate yields a single DataStore for this file name.
         */
        val Context.dataStore by preferencesDataStore(name = PERMISSIONS_PREFERENCES_NAME)
    }
}
