/*
 * Turns a CipherConfig into one string, keySize, algorithm, blockMode and padding joined by colons
 * in that order, and splits it back in the same order; for example, 128, AES, CBC and PKCS7Padding
 * become "128:AES:CBC:PKCS7Padding".
 */
package ru.obvera.cache.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ru.obvera.cache.CipherConfig

internal object CipherConfigSerializer : KSerializer<CipherConfig> {
    private const val DELIMITER = ":"

    /**
     * A primitive string descriptor makes the format store the whole config as a single string
     * value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = CipherConfig::class.simpleName.toString(),
        kind = PrimitiveKind.STRING,
    )

    override fun serialize(encoder: Encoder, value: CipherConfig) {
        val listOfValues: List<Any> = listOf(
            value.keySize, value.algorithm, value.blockMode, value.padding)
        val toStr = listOfValues.joinToString(DELIMITER)
        encoder.encodeString(toStr)
    }

    override fun deserialize(decoder: Decoder): CipherConfig {
        // Fewer than four parts throws IndexOutOfBoundsException, and a non-numeric first part
        // makes toInt throw; any parts after the fourth are ignored.
        val parts = decoder.decodeString().split(DELIMITER)
        val keySize = parts[0]
        val algorithm = parts[1]
        val blockMode = parts[2]
        val padding = parts[3]

        return CipherConfig(keySize.toInt(), algorithm, blockMode, padding)
    }
}
