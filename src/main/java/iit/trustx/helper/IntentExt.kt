package iit.trustx.helper

import android.content.Intent
import android.os.Build

import java.io.Serializable

/**
 * Compat function to get Serializable data form intent
 */
inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(name: String): T? {
    // The typed overload exists only from API 33 (TIRAMISU).
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        // Below API 33, an extra of the wrong type becomes null through the safe cast instead of
        // throwing.
        @Suppress("DEPRECATION")
        getSerializableExtra(name) as? T
    } else {
        getSerializableExtra(name, T::class.java)
    }
}

/**
 * Compat function to get Serializable data form intent
 */
inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(name: String, defaultValue: T): T {
    // From API 33, the class is the runtime class of defaultValue. An extra that is not an
    // instance of it falls back to the default.
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { getSerializableExtra(name) as? T } else { getSerializableExtra(name, defaultValue.javaClass) }
        ?: defaultValue
}
