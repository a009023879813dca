/*
 * Reads and writes the preferences map as JSON text in a file. I/O errors propagate to the caller,
 * and if the decoded value is not a Map, the cast throws.
 */
@file:JvmName("PreferencesStorageImplKt")

package iit.trusttool

import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.encodeToJson
import java.io.File
import java.io.IOException
import kotlin.io.readText
import kotlin.io.writeText

@Throws(IOException::class)
internal fun File.readPreferences(): Map<String, Any> {
    @Suppress("UNCHECKED_CAST")
    val params = readText().decodeFromJson() as Map<String, Any>
    return params
}

@Throws(IOException::class)
internal fun File.writePreferences(preferences: Map<String, Any>) {
    writeText(preferences.encodeToJson())
}
