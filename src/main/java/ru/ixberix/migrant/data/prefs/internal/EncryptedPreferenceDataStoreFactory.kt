/*
 * Builds DataStore instances for Preferences whose files contain only ciphertext. On write, the
 * serializer turns the preferences into a typed binary record, encrypts it with
 * AndroidKeyStoreHelper under one fixed alias and puts the IV in front. On read, it undoes these
 * steps in reverse order. Failures during decryption or parsing become CorruptionException, and
 * with no corruption handler passed, that exception reaches the store's readers.
 */
package ru.ixberix.migrant.data.prefs.internal

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import javax.crypto.spec.IvParameterSpec
import ru.obvera.cache.AndroidKeyStoreHelper
import ru.obvera.cache.CipherConfig

/**
 * Creates preference stores whose files hold only encrypted bytes. The preferences are written
 * as typed entries and then encrypted as a whole with a key kept in the Android key store;
 * [StreamingCipher] is the shared cipher marker all stores are created with.
 */
object EncryptedPreferenceDataStoreFactory {

    private const val KEY_ALIAS = "PrefsDataStore"

    /** The same scheme as the app's encrypted cache files (AndroidKeyStoreHelper passes IVs as IvParameterSpec). */
    private val cipherConfig = CipherConfig(
        keySize = 256,
        algorithm = "AES",
        blockMode = "CBC",
        padding = "PKCS7Padding",
    )

    /**
     * produceFile returns the given file as is; DataStore allows only one active store per file,
     * so a given file must be passed here only once.
     */
    fun create(file: File, streamingCipher: StreamingCipher): DataStore<Preferences> =
        DataStoreFactory.create(
            serializer = EncryptedPreferencesSerializer(AndroidKeyStoreHelper(KEY_ALIAS, cipherConfig)),
            produceFile = { file },
        )

    /**
     * File layout: IV length, IV, encrypted serialized preferences. An empty file reads as empty
     * preferences; bytes that cannot be decrypted are reported as corruption.
     */
    private class EncryptedPreferencesSerializer(
        private val keyStoreHelper: AndroidKeyStoreHelper,
    ) : Serializer<Preferences> {

        override val defaultValue: Preferences
            get() = emptyPreferences()

        override suspend fun readFrom(input: InputStream): Preferences {
            val bytes = input.readBytes()
            // A zero-byte file counts as empty preferences rather than as a truncated IV header.
            if (bytes.isEmpty()) return defaultValue
            val plain = try {
                // The first int gives the IV length (16 for an AES/CBC IV), the next that many
                // bytes are the IV, and everything after them is the ciphertext.
                DataInputStream(ByteArrayInputStream(bytes)).use { data ->
                    val iv = ByteArray(data.readInt()).also { data.readFully(it) }
                    keyStoreHelper.decrypt(data.readBytes(), IvParameterSpec(iv))
                }
            } catch (e: Exception) {
                // A truncated header and ciphertext that fails to decrypt both surface as
                // CorruptionException, never as a raw cipher error.
                throw CorruptionException("Unable to decrypt preferences.", e)
            }
            return readPreferences(plain)
        }

        override suspend fun writeTo(t: Preferences, output: OutputStream) {
            val plain = writePreferences(t)
            // The cipher picks a fresh IV for every write; it is stored in front of the data.
            val (encrypted, iv) = keyStoreHelper.encrypt(plain, null)
            // When the helper returns no IV, a length of 0 is written and no IV bytes follow.
            val ivBytes = iv?.iv ?: ByteArray(0)
            DataOutputStream(output).apply {
                writeInt(ivBytes.size)
                write(ivBytes)
                write(encrypted)
                // The stream is flushed but not closed, because the output stream belongs to
                // DataStore.
                flush()
            }
        }

        /**
         * Entry layout: type tag, key name, value; a string set is its size followed by its items.
         */
        private fun writePreferences(preferences: Preferences): ByteArray {
            val bytes = ByteArrayOutputStream()
            DataOutputStream(bytes).use { data ->
                val entries = preferences.asMap()
                // The entry count goes first so that readPreferences loops exactly that many
                // times.
                data.writeInt(entries.size)
                // writeUTF accepts at most 65535 bytes of modified UTF-8, so a longer key, string
                // or set item throws UTFDataFormatException and the write fails.
                entries.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> data.apply { writeByte(TYPE_BOOLEAN); writeUTF(key.name); writeBoolean(value) }
                        is Int -> data.apply { writeByte(TYPE_INT); writeUTF(key.name); writeInt(value) }
                        is Long -> data.apply { writeByte(TYPE_LONG); writeUTF(key.name); writeLong(value) }
                        is Float -> data.apply { writeByte(TYPE_FLOAT); writeUTF(key.name); writeFloat(value) }
                        is Double -> data.apply { writeByte(TYPE_DOUBLE); writeUTF(key.name); writeDouble(value) }
                        is String -> data.apply { writeByte(TYPE_STRING); writeUTF(key.name); writeUTF(value) }
                        is Set<*> -> data.apply {
                            writeByte(TYPE_STRING_SET)
                            writeUTF(key.name)
                            writeInt(value.size)
                            // Each item is cast to String; a set holding anything else throws
                            // ClassCastException.
                            value.forEach { item -> writeUTF(item as String) }
                        }
                        else -> throw IllegalStateException("Unsupported preference type: ${value::class}")
                    }
                }
            }
            return bytes.toByteArray()
        }

        private fun readPreferences(bytes: ByteArray): Preferences {
            val preferences = mutablePreferencesOf()
            try {
                DataInputStream(ByteArrayInputStream(bytes)).use { data ->
                    repeat(data.readInt()) {
                        // The tag and the name are read in the same order writePreferences wrote
                        // them, and the tag decides how the value is read.
                        val type = data.readByte().toInt()
                        val name = data.readUTF()
                        when (type) {
                            TYPE_BOOLEAN -> preferences[booleanPreferencesKey(name)] = data.readBoolean()
                            TYPE_INT -> preferences[intPreferencesKey(name)] = data.readInt()
                            TYPE_LONG -> preferences[longPreferencesKey(name)] = data.readLong()
                            TYPE_FLOAT -> preferences[floatPreferencesKey(name)] = data.readFloat()
                            TYPE_DOUBLE -> preferences[doublePreferencesKey(name)] = data.readDouble()
                            TYPE_STRING -> preferences[stringPreferencesKey(name)] = data.readUTF()
                            // The item count is read first, then that many strings.
                            TYPE_STRING_SET -> preferences[stringSetPreferencesKey(name)] =
                                List(data.readInt()) { data.readUTF() }.toSet()
                            else -> throw CorruptionException("Unknown preference type $type.")
                        }
                    }
                }
            } catch (e: java.io.IOException) {
                // A short record raises EOFException, which is an IOException and so is wrapped
                // here. CorruptionException is itself an IOException, so the unknown-tag error is
                // also caught and wrapped again.
                throw CorruptionException("Unable to read preferences.", e)
            }
            return preferences.toPreferences()
        }

        private companion object {
            /**
             * These tags are stored in every file; changing or reusing a value makes existing
             * files fail to read or decode entries as the wrong type.
             */
            const val TYPE_BOOLEAN = 1
            const val TYPE_INT = 2
            const val TYPE_LONG = 3
            const val TYPE_FLOAT = 4
            const val TYPE_DOUBLE = 5
            const val TYPE_STRING = 6
            const val TYPE_STRING_SET = 7
        }
    }
}
