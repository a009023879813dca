/*
 * Records, for each permission, whether it has already been requested, as a true flag under a
 * boolean DataStore key named by the permission's type string. Both calls block the caller until
 * the IO work finishes, and nothing in this class ever writes false.
 */
package ru.obvera.permissions.internal.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.obvera.permissions.api.datastore.PermissionsPrefs

internal class PermissionsPrefsImpl(
    private val context: Context
) : PermissionsPrefs {

    private companion object {

        const val PERMISSIONS_PREFERENCES_NAME = "permissions_preferences"

        /**
         * The preferencesDataStore delegate keeps one DataStore per process for this file name, so
         * every instance shares it and never opens the file twice.
         */
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = PERMISSIONS_PREFERENCES_NAME
        )
    }

    override fun isPermissionAlreadyRequested(permission: PermissionType): Boolean {
        val key = booleanPreferencesKey(permission.type)
        return runBlocking(Dispatchers.IO) {
            // first() takes only the current snapshot and does not wait for later changes.
            context.dataStore.data
                .map { preferences ->
                    // A missing or unreadable value counts as not requested.
                    try {
                        preferences[key] ?: false
                    } catch (e: Throwable) {
                        false
                    }
                }.first()
        }
    }

    override fun setPermissionAlreadyRequested(permission: PermissionType) {
        runBlocking(Dispatchers.IO) {
            context.dataStore.edit {
                // Permission types with equal type strings share one flag.
                it[booleanPreferencesKey(permission.type)] = true
            }
        }
    }
}
