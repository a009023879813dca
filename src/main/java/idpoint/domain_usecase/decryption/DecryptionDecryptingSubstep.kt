/*
 * Enumerates the substeps carried by DecryptionStep.Decrypting: downloading, fetching
 * certificates, decrypting, sending, rejecting, fetching info, and failure.
 */
package idpoint.domain_usecase.decryption

sealed interface DecryptionDecryptingSubstep {
    object DownloadDocuments : DecryptionDecryptingSubstep
    object CertificatesFetching : DecryptionDecryptingSubstep
    object Decrypting : DecryptionDecryptingSubstep
    object Sending : DecryptionDecryptingSubstep
    object Failure : DecryptionDecryptingSubstep
    object Rejecting : DecryptionDecryptingSubstep
    object InfoFetching : DecryptionDecryptingSubstep
}
