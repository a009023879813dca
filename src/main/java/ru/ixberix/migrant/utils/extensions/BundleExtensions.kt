/*
 * Reads Serializable and Parcelable values from a Bundle by key, using the typed getters on API 33
 * (Tiramisu) and above and the deprecated untyped ones below. Two parallel sets of helpers exist,
 * one checking the TIRAMISU constant and one the literal 33.
 */
package ru.ixberix.migrant.utils.extensions

import android.annotation.SuppressLint
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

@SuppressLint("DEPRECATION")
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    SDK_INT >= TIRAMISU -> getSerializable(key, T::class.java)
    else -> getSerializable(key) as? T
}

@SuppressLint("DEPRECATION")
inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    SDK_INT >= TIRAMISU -> getParcelable(key, T::class.java)
    else -> getParcelable(key) as? T
}

@SuppressLint("DEPRECATION")
inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? = when {
    SDK_INT >= TIRAMISU -> getParcelableArrayList(key, T::class.java)
    else -> getParcelableArrayList(key)
}

inline fun <reified T: Parcelable> Bundle.getParcelableCompat(key: String): T? = if (SDK_INT >= 33) {
    getParcelable(key, T::class.java)
} else {
    @Suppress("DEPRECATION")
    getParcelable(key)
}

inline fun <reified T: Serializable> Bundle.getSerializableCompat(key: String) = if (SDK_INT >= 33) {
    getSerializable(key, T::class.java)
} else {
    @Suppress("DEPRECATION")
    getSerializable(key) as? T
}

inline fun <reified T: Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>? = if (SDK_INT >= 33) {
    getParcelableArrayList(key, T::class.java)
} else {
    @Suppress("DEPRECATION")
    getParcelableArrayList(key)
}
