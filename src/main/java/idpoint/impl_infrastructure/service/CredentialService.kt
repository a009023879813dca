/*
 * Keeps IDPoint credential data. Token, phone, installation id and certificate labels go to a
 * PreferenceStorageDriver, while TLS certificate bytes are written as files under
 * credentialsDirectory, named after their keys label. The stored label links the two stores, so
 * the tlsCertificate getter and setter reach the file only through it.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_manager.CredentialManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import iit.trustlib.helper.toShortString
import java.io.File
import java.util.UUID

internal class CredentialService(
    private val credentialsDirectory: File,
    private val credentialStorageDriver: PreferenceStorageDriver) : Service, CredentialManager {

    override var credentialsRequisites: IDPointTokenAndPhone?
        get() = credentialStorageDriver.getCredentialsRequisites()
        set(value) {
        credentialStorageDriver.setCredentialsRequisites(value)
        // New requisites always get a freshly generated installation id
        credentialStorageDriver.setCredentialsInstallation(
            if (value != null) UUID.randomUUID().toShortString(true) else null)
    }

    /**
     * Yields an empty string when no installation id is stored.
     */
    override val credentialsInstallation: String
        get() = credentialStorageDriver.getCredentialsInstallation() ?: ""

    override var tlsCertificate: IDPointCertificate?
        get() {
        // Returns null when no label is stored or the file cannot be read; an unreadable file
        // leaves the stored label in place.
        val label = credentialStorageDriver.getCredentialsTlsCertificateLabel() ?: return null
        val file = credentialsDirectory.credentialsTLSCertificate(label)
        val certificate = runCatching { file.readBytes() }.getOrNull() ?: return null
        return IDPointCertificate(certificate, label)
    }

        set(value) {
        // The previous certificate file is deleted first and any failure is ignored, so setting a
        // certificate with the same label rewrites that file.
        credentialStorageDriver.getCredentialsTlsCertificateLabel()?.let { label ->
            val file = credentialsDirectory.credentialsTLSCertificate(label)
            runCatching { file.delete() }
        }

        val keysLabel = value?.keysLabel
        if (value != null && keysLabel != null) {
            val file = credentialsDirectory.credentialsTLSCertificate(keysLabel)
            file.writeBytes(value.certificate)
        }
        // The label is stored as null when value or its keysLabel is null, so a certificate
        // without a label is dropped rather than saved.
        credentialStorageDriver.setCredentialsTlsCertificateLabel(keysLabel)
    }

    override var issuedTlsCertificateKeysLabel: String?
        get() = credentialStorageDriver.getCredentialsIssuedTlsCertificateLabel()
        set(value) =
        credentialStorageDriver.setCredentialsIssuedTlsCertificateLabel(value)

    /**
     * Unlike the credentialsRequisites setter, an import keeps the given installation id and
     * generates a new one only when it is empty.
     */
    override fun importCredentials(credentials: IDPointCredentials) {
        credentialStorageDriver.setCredentialsRequisites(credentials.requisites)
        credentialStorageDriver.setCredentialsInstallation(
                credentials.installation.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toShortString(true))
    }
}
