package ru.ixberix.migrant.data.prefs.internal

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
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
 * with the regular [PreferencesSerializer] and then encrypted as a whole with a key kept in the
 * Android key store; [StreamingCipher] is the shared cipher marker all stores are created with.
 */
object EncryptedPreferenceDataStoreFactory {

    private const val KEY_ALIAS = "PrefsDataStore"

    private val cipherConfig = CipherConfig(
        keySize = 256,
        algorithm = "AES",
        blockMode = "GCM",
        padding = "NoPadding",
    )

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
            get() = PreferencesSerializer.defaultValue

        override suspend fun readFrom(input: InputStream): Preferences {
            val bytes = input.readBytes()
            if (bytes.isEmpty()) return defaultValue
            val plain = try {
                DataInputStream(ByteArrayInputStream(bytes)).use { data ->
                    val iv = ByteArray(data.readInt()).also { data.readFully(it) }
                    keyStoreHelper.decrypt(data.readBytes(), IvParameterSpec(iv))
                }
            } catch (e: Exception) {
                throw CorruptionException("Unable to decrypt preferences.", e)
            }
            return PreferencesSerializer.readFrom(ByteArrayInputStream(plain))
        }

        override suspend fun writeTo(t: Preferences, output: OutputStream) {
            val plain = ByteArrayOutputStream().also { PreferencesSerializer.writeTo(t, it) }.toByteArray()
            // The cipher picks a fresh IV for every write; it is stored in front of the data.
            val (encrypted, iv) = keyStoreHelper.encrypt(plain, null)
            val ivBytes = iv?.iv ?: ByteArray(0)
            DataOutputStream(output).apply {
                writeInt(ivBytes.size)
                write(ivBytes)
                write(encrypted)
                flush()
            }
        }
    }
}
