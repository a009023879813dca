@file:JvmName("X509CRLKt")

package iit.trustssl.x509

import iit.trustssl.X509CRL

/**
 * JNI symbol names follow the JvmName X509CRLKt, so renaming that breaks native binding.
 */
private external fun X509_CRL_get_ext_authority_keyid(x509Ptr: Long): ByteArray?

private external fun X509_CRL_get0_nextUpdate(x509Ptr: Long): Long

/**
 * Get the time next update.
 *
 * @see [X509_CRL_get0_nextUpdate]
 * @return the time next update.
 */
internal val X509CRL.nextUpdate: Long?
    get() = with(X509Util) {
        // Native seconds become milliseconds, e.g. 1000 gives 1000000, while -1 yields null.
        X509_CRL_get0_nextUpdate(this@nextUpdate.x509CRLPtr).timestamp
    }

/**
 * Get authority key identifier.
 *
 * @see [X509_CRL_get_ext_authority_keyid]
 * @return authority key identifier.
 */
internal val X509CRL.authorityKeyIdentifier: String?
    get() = with(X509Util) {
        // A missing extension returns null, which stays null rather than becoming an empty string.
        X509_CRL_get_ext_authority_keyid(this@authorityKeyIdentifier.x509CRLPtr)?.bytesDescription
    }
