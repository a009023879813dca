/*
 * Re-encrypts a list of secret keys using raw certificate bytes and a candidate string, then
 * reports the result to a callback.
 */
package idpoint.domain_interactor.secret_keys

import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_interactor.TaskInteractor

interface SecretKeysReencrypting : TaskInteractor {
    /**
     * The result list is nullable, so callers must handle null separately from an empty list.
     */
    fun reencrypt(secretKeys: List<IDPointSecretKey>,
                  certificate: ByteArray,
                  candidate: String,
                  completion: (List<IDPointSecretKey>?) -> Unit)
}
