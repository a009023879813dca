/*
 * Four byte arrays of key material exported from a session.
 */
package iit.trustssl.engine.session

data class SessionExportedKeys(
    val masterKey: ByteArray,
    val privateKey: ByteArray,
    val twinKeySeed: ByteArray,
    val secretKeySalt: ByteArray
)
