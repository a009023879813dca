/*
 * Declares checking certificate bytes, with a Boolean verdict passed to a completion callback.
 */
package idpoint.domain_interactor.crypto_certificate

import idpoint.domain_interactor.TaskInteractor

interface CryptoCertificateVerification : TaskInteractor {
    fun verifyCertificate(certificate: ByteArray, completion: (Boolean) -> Unit)
}
