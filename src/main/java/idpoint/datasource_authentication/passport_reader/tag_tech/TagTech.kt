/*
 * Puts Android's IsoDep, NfcA and NfcB tag classes behind one interface, so the passport commands
 * can exchange bytes without knowing which technology the tag exposes. Each wrapper forwards calls
 * to its Android object. Only NfcB has no timeout control: it reports 0 and ignores writes. The
 * companion's get chooses the wrapper from the tag's technology list. Callers connect before
 * transceiving and close afterwards.
 */
package idpoint.datasource_authentication.passport_reader.tag_tech

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB

import java.io.IOException

import kotlin.jvm.JvmInline

internal sealed interface TagTech {
    /**
     * The largest command, in bytes, that the tag accepts in one transceive call.
     */
    val maxTransceiveLength: Int
    val description: String
    /**
     * Transceive timeout in milliseconds, as Android defines it.
     */
    var timeout: Int

    val isConnected: Boolean

    fun connect()

    fun close()

    /**
     * Can throw TagLostException when the tag leaves the field; the command functions rethrow it
     * without wrapping.
     */
    fun transceive(command: ByteArray): ByteArray

    @JvmInline
    private value class IsoDepWrapper(private val isoDep: IsoDep) : TagTech {
        override val maxTransceiveLength: Int
            get() = isoDep.maxTransceiveLength

        override val description: String
            get() = ""

        override var timeout: Int
            get() = isoDep.timeout
            set(value) {
                isoDep.timeout = value
            }

        override val isConnected: Boolean
            get() = isoDep.isConnected

        override fun connect() = isoDep.connect()
        override fun close() = isoDep.close()
        override fun transceive(command: ByteArray): ByteArray = isoDep.transceive(command)
    }

    @JvmInline
    private value class NfcAWrapper(private val nfcA: NfcA) : TagTech {
        override val maxTransceiveLength: Int
            get() = nfcA.maxTransceiveLength

        override val description: String
            get() = "NfcA"

        override var timeout: Int
            get() = nfcA.timeout
            set(value) {
                nfcA.timeout = value
            }

        override val isConnected: Boolean
            get() = nfcA.isConnected

        override fun connect() = nfcA.connect()
        override fun close() = nfcA.close()
        override fun transceive(command: ByteArray): ByteArray = nfcA.transceive(command)
    }

    @JvmInline
    private value class NfcBWrapper(private val nfcB: NfcB) : TagTech {
        override val maxTransceiveLength: Int
            get() = nfcB.maxTransceiveLength

        override val description: String
            get() = "NfcB"

        // NfcB offers no timeout control
        override var timeout: Int
            get() = 0
            set(_) { }

        override val isConnected: Boolean
            get() = nfcB.isConnected

        override fun connect() = nfcB.connect()
        override fun close() = nfcB.close()
        override fun transceive(command: ByteArray): ByteArray = nfcB.transceive(command)
    }

    companion object {
        // Wraps the first supported technology, preferring IsoDep over NfcA over NfcB
        fun get(tag: Tag): TagTech = when {
            // A tag can list several technologies at once, so the order of these checks decides
            // which one is used. A tag listing none of the three makes get throw an IOException.
            tag.techList.contains("android.nfc.tech.IsoDep") -> IsoDepWrapper(IsoDep.get(tag))
            tag.techList.contains("android.nfc.tech.NfcA") -> NfcAWrapper(NfcA.get(tag))
            tag.techList.contains("android.nfc.tech.NfcB") -> NfcBWrapper(NfcB.get(tag))
            else -> throw IOException("Unknown tag technology (${tag.techList.contentToString()})")
        }
    }
}
