/*
 * Builds an HTTP client credential by parsing the stored certificate and looking up the private
 * key by its label; returns null if either step yields nothing.
 */
@file:JvmName("CryptoAccess_CredentialKt")

package iit.trust_secure_transport.helper

import iit.trust_secure_transport.SecureTransportCredentials
import iit.trust_secure_transport.SecureTransportCryptoAccess
import iit.trustssl.connect.http.HTTPRequest
import iit.trustssl.x509.createX509

internal fun SecureTransportCryptoAccess.exposeCredential(
    credential: SecureTransportCredentials,
): HTTPRequest.Credential? {
    val x509Certificate = createX509(credential.certificate) ?: return null
    val pKey = findPKey(credential.keysLabel) ?: return null
    return HTTPRequest.Credential(x509Certificate, pKey)
}
