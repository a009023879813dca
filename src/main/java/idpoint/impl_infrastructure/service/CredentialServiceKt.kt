/*
 * Extension helpers map each credential field to a fixed key of a PreferenceStorageDriver, pairing
 * a getter with a setter, and build the file name of a stored TLS certificate from its label.
 * JvmName gives Java callers the class name CredentialServiceKt.
 */
@file:JvmName("CredentialServiceKt")

package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.impl_infrastructure.driver.PreferenceStorageDriver
import iit.trustlib.helper.getChild
import iit.trustlib.tool.getString
import iit.trustlib.tool.set
import java.io.File

private const val CREDENTIALS_TOKEN_KEY = "token"

private const val CREDENTIALS_PHONE_KEY = "phone"

private const val CREDENTIALS_INSTALLATION_KEY = "installation"

private const val CREDENTIALS_TLS_CERTIFICATE_LABEL_KEY = "tlsCertificateLabel"

/**
 * The issued label has its own key, so it is stored independently of the label of the certificate
 * file currently saved.
 */
private const val CREDENTIALS_ISSUED_TLS_CERTIFICATE_LABEL_KEY = "issuedTlsCertificateLabel"

internal fun PreferenceStorageDriver.getCredentialsRequisites(): IDPointTokenAndPhone? {
    // Requisites exist only if both token and phone are stored; if either is missing the result is
    // null, even when the other is present.
    val credentialsToken = getString(CREDENTIALS_TOKEN_KEY) ?: return null
    val credentialsPhone = getString(CREDENTIALS_PHONE_KEY) ?: return null
    return IDPointTokenAndPhone(credentialsToken, credentialsPhone)
}

/**
 * Both keys are written from the same value, so passing null writes null for token and phone
 * together.
 */
internal fun PreferenceStorageDriver.setCredentialsRequisites(value: IDPointTokenAndPhone?) {
    set(CREDENTIALS_TOKEN_KEY, value?.token)
    set(CREDENTIALS_PHONE_KEY, value?.phone)
}

internal fun PreferenceStorageDriver.getCredentialsInstallation(): String? =
        getString(CREDENTIALS_INSTALLATION_KEY)

internal fun PreferenceStorageDriver.setCredentialsInstallation(value: String?) =
        set(CREDENTIALS_INSTALLATION_KEY, value)

internal fun PreferenceStorageDriver.getCredentialsTlsCertificateLabel(): String? =
        getString(CREDENTIALS_TLS_CERTIFICATE_LABEL_KEY)

internal fun PreferenceStorageDriver.setCredentialsTlsCertificateLabel(value: String?) =
        set(CREDENTIALS_TLS_CERTIFICATE_LABEL_KEY, value)

internal fun PreferenceStorageDriver.getCredentialsIssuedTlsCertificateLabel(): String? =
        getString(CREDENTIALS_ISSUED_TLS_CERTIFICATE_LABEL_KEY)

internal fun PreferenceStorageDriver.setCredentialsIssuedTlsCertificateLabel(value: String?) =
        set(CREDENTIALS_ISSUED_TLS_CERTIFICATE_LABEL_KEY, value)

/**
 * A label "abc" maps to the child "abc.cer" of this directory; the label is used as given.
 */
internal fun File.credentialsTLSCertificate(certificateLabel: String) = getChild("$certificateLabel.cer")
