/*
 * Holds serializable cache settings, where optional encryption parameters pair raw key bytes with
 * a cipher configuration stored under the name cipherTransformation.
 */
package ru.obvera.cache.internal

import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.obvera.cache.CipherConfig

@Serializable
internal class CacheStorageConfig(
    val encryptionParams: EncryptionParams?
) {
    @Serializable
    internal class EncryptionParams(
        val secretKey: ByteArray,
        @Serializable(CipherConfigSerializer::class)
        @SerialName("cipherTransformation")
        val cipherConfig: CipherConfig
    ) {
        /**
         * Built again on each access from the key bytes and the configuration's algorithm name.
         */
        val secretKeySpec
            get() = SecretKeySpec(secretKey, cipherConfig.algorithm)
    }
}
