/*
 * Property delegate that stores a value in SharedPreferences under a fixed key. The storage type
 * is picked from the runtime type: defValue's on read, the assigned value's on write. Boolean,
 * Int, Float, Long and String are supported; any other type, including a null defValue, throws
 * NotFoundRealizationException.
 */
package ru.ixberix.migrant.utils

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferencesDelegate<TValue>(
    val preferences: SharedPreferences,
    private val name: String,
    private val defValue: TValue
) : ReadWriteProperty<Any?, TValue> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): TValue =
        when (defValue) {
            is Boolean -> preferences.getBoolean(name, defValue)
            is Int -> preferences.getInt(name, defValue)
            is Float -> preferences.getFloat(name, defValue)
            is Long -> preferences.getLong(name, defValue)
            is String -> preferences.getString(name, defValue) ?: defValue
            else -> throw NotFoundRealizationException(defValue)
        } as TValue

    /**
     * The edit extension applies the changes asynchronously with apply, so a failed write is not
     * reported here.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: TValue) = preferences.edit {
        when (value) {
            is Boolean -> putBoolean(name, value)
            is Int -> putInt(name, value)
            is Float -> putFloat(name, value)
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            else -> throw NotFoundRealizationException(value)
        }
    }

    class NotFoundRealizationException(defValue: Any?) : Exception("not found realization for $defValue")
}
