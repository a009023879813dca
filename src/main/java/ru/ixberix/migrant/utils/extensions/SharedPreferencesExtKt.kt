/*
 * Property delegates that keep a Boolean, Long or nullable String in SharedPreferences under a
 * fixed key. The three public builders each hand the matching typed getter and Editor putter to
 * one private factory, so every delegate reads and writes the same way.
 */
package ru.ixberix.migrant.utils.extensions

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun SharedPreferences.boolean(
    key: String,
    defaultValue: Boolean = false
): ReadWriteProperty<Any, Boolean> =
    delegate(
        key = key,
        defaultValue = defaultValue,
        getter = SharedPreferences::getBoolean,
        setter = SharedPreferences.Editor::putBoolean
    )

fun SharedPreferences.long(key: String, defaultValue: Long = 0): ReadWriteProperty<Any, Long> =
    delegate(
        key = key,
        defaultValue = defaultValue,
        getter = SharedPreferences::getLong,
        setter = SharedPreferences.Editor::putLong
    )

fun SharedPreferences.string(key: String, defaultValue: String? = null): ReadWriteProperty<Any, String?> =
    delegate(
        key = key,
        defaultValue = defaultValue,
        getter = SharedPreferences::getString,
        setter = SharedPreferences.Editor::putString
    )

/**
 * Nothing is cached: each property read calls the getter, and the default is returned only when
 * the key is absent. The receiver and the KProperty are ignored, so only the key decides which
 * entry is used.
 */
private inline fun <T> SharedPreferences.delegate(
    key: String,
    defaultValue: T,
    crossinline getter: SharedPreferences.(key: String, defaultValue: T) -> T,
    crossinline setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor
): ReadWriteProperty<Any, T> =
    object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            getter(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after a set sees the new value.
            edit().setter(key, value).apply()
        }
    }
