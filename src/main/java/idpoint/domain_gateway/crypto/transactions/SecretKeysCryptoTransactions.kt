/*
 * Deletes keys by label and re-encrypts secret or private keys under a candidate string, returning
 * the new key list.
 */
package idpoint.domain_gateway.crypto.transactions

import idpoint.domain.idpoint.IDPointSecretKey

interface SecretKeysCryptoTransactions {

    fun deleteKeys(keysLabel: String)

    /**
     * Unlike reencryptSecretKeys, this also takes certificate bytes.
     */
    fun reencryptPrivateKeys(
        secretKeys: List<IDPointSecretKey>,
        certificate: ByteArray,
        candidate: String
    ): List<IDPointSecretKey>

    fun reencryptSecretKeys(
        secretKeys: List<IDPointSecretKey>,
        candidate: String
    ): List<IDPointSecretKey>

}
