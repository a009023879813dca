/*
 * Extension that wipes stored credentials, the TLS certificate and its key label.
 */
package idpoint.domain_interactor.repository

/**
 * Удаление всех данных
 */
fun CredentialRepository.resetAllData() {
    setCredentialsRequisites(null)
    tlsCertificate = null
    issuedTlsCertificateKeysLabel = null
}
