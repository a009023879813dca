/*
 * Stores byte arrays as base64 text and days as ints under a preferences key, and the getters read
 * them back with the reverse conversion; setting a null value removes the key instead of storing
 * anything.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.Day
import iit.trustlib.tool.PreferencesStorage
import iit.trustlib.tool.getInt
import iit.trustlib.tool.getString

internal fun PreferencesStorage.getByteArray(key: String): ByteArray? = getString(key)?.base64ToByteArray()
internal fun PreferencesStorage.getDay(key: String): Day? = getInt(key)?.toDay()

internal inline fun PreferencesStorage.set(key: String, value: ByteArray?) {
	value?.toPlainBase64()?.let { setValue(it, key) } ?: removeValue(key)
}

internal inline fun PreferencesStorage.set(key: String, value: Day?) {
	value?.let { setValue(it.toInt(), key) } ?: removeValue(key)
}
