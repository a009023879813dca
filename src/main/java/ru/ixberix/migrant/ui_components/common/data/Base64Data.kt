/*
 * Wraps a data string; equality compares the whole string, while hashing uses only the letters and
 * digits among its last 32 characters.
 */
package ru.ixberix.migrant.ui_components.common.data

data class Base64Data(
    var data: String
) {
    var id: String = ""
        get() = data.takeLast(32).filter { it.isLetterOrDigit() }

    override fun equals(other: Any?): Boolean {
        return other is Base64Data && data == other.data
    }

    override fun hashCode(): Int {
        // Equal data always yields an equal id, so this hash stays consistent with equals.
        return id.hashCode()
    }
}
