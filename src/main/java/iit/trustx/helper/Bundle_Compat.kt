/*
 * Reads Parcelable and Serializable values from a Bundle on any API level. Before API 33
 * (TIRAMISU) the deprecated untyped getters run and the result is cast with as?, so a value of the
 * wrong type yields null or the default rather than throwing. From 33 on, the typed overloads are
 * called.
 */
package iit.trustx.helper

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        @Suppress("DEPRECATION") getParcelable(name) as? T
    else
        getParcelable(name, T::class.java)
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String, defaultValue: T): T {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        // The default overloads pass defaultValue.javaClass on API 33 and later, which is the
        // default's runtime class and can be narrower than T.
        @Suppress("DEPRECATION") getParcelable(name) as? T ?: defaultValue
    else
        getParcelable(name, defaultValue.javaClass) ?: defaultValue
}

inline fun <reified T: Parcelable> Bundle.getParcelableArrayCompat(name: String): Array<T>? {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        // Elements that are not T are dropped one by one instead of discarding the whole array.
        @Suppress("DEPRECATION") getParcelableArray(name)?.filterIsInstance<T>()?.toTypedArray()
    else
        getParcelableArray(name, T::class.java)
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        @Suppress("DEPRECATION") getSerializable(name) as? T
    else
        getSerializable(name, T::class.java)
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(name: String, defaultValue: T): T {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        @Suppress("DEPRECATION") getSerializable(name) as? T ?: defaultValue
    else
        getSerializable(name, defaultValue.javaClass) ?: defaultValue
}
