/*
 * Reads credential state from the credential manager and builds the combined credentials object
 * fresh on each read. The TLS certificate and key label pass straight through. Nothing is cached,
 * so each read reflects the manager's current values.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_manager.CredentialManager

public class CredentialRepositoryInteractor(
    val credentialManager: CredentialManager,
) : CredentialRepository
{
    override val credentials: IDPointCredentials?
        get() {
            // The requisites decide whether credentials exist at all. Without them the result is
            // null, even if an installation value is stored.
            val requisites = credentialManager.credentialsRequisites

            return if (requisites == null)
                null
            else {
                val installation = credentialManager.credentialsInstallation
                IDPointCredentials(requisites, installation)
            }
        }

    // Only the requisites are written. The installation part of the credentials stays as the
    // manager has it.
    override fun setCredentialsRequisites(value: IDPointTokenAndPhone?) {
        credentialManager.credentialsRequisites = value
    }

    override var tlsCertificate: IDPointCertificate?
        get() { return credentialManager.tlsCertificate }
        set(value) { credentialManager.tlsCertificate = value }

    override var issuedTlsCertificateKeysLabel: String?
        get() { return credentialManager.issuedTlsCertificateKeysLabel }
        set(value) { credentialManager.issuedTlsCertificateKeysLabel = value }
}
