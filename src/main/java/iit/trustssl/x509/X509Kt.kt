@file:JvmName("X509Kt")

package iit.trustssl.x509

import iit.trustssl.X509

/**
 * Extension properties for X.509 certificates backed by native functions.
 */

private external fun X509_issuer_subject_name_cmp(x509Ptr: Long): Boolean

/**
 * JNI symbol names follow the JvmName X509Kt, so renaming that class breaks native binding.
 */
private external fun X509_check_ca(x509Ptr: Long): Int

/**
 * Check whether the current certificate is a CA.
 *
 * @see [X509_check_ca]
 * @return Cert is CA.
 */
internal val X509.isCA: Boolean
    get() = with(X509Util) {
        // Any positive native result counts as a CA, while zero or a negative result does not.
        X509_check_ca(this@isCA.x509Ptr) > 0
    }

/**
 * Check whether the current certificate is self-issued (issuer equals subject).
 *
 * @see [X509_issuer_subject_name_cmp]
 * @return Cert is self-issued.
 */
internal val X509.isSelfIssued: Boolean
    get() = with(X509Util) {
        // The native boolean is returned unchanged, with true meaning issuer and subject names
        // match.
        X509_issuer_subject_name_cmp(this@isSelfIssued.x509Ptr)
    }

private external fun X509_get0_notBefore(x509Ptr: Long): Long

/**
 * Get the time from.
 *
 * @see [X509_get0_notBefore]
 * @return the time from.
 */
internal val X509.notBefore: Long?
    get() = with(X509Util) {
        // Native seconds become milliseconds, and -1 (no value) yields null.
        X509_get0_notBefore(this@notBefore.x509Ptr).timestamp
    }

private external fun X509_get0_notAfter(x509Ptr: Long): Long

/**
 * Get the time till.
 *
 * @see [X509_get0_notAfter]
 * @return the time till.
 */
internal val X509.notAfter: Long?
    get() = with(X509Util) {
        // Same conversion as notBefore, so 1700000000 becomes 1700000000000 milliseconds.
        X509_get0_notAfter(this@notAfter.x509Ptr).timestamp
    }

private external fun X509_get_privateKeyFrom(x509Ptr: Long): Long

/**
 * Get the private key from.
 *
 * @see [X509_get_privateKeyFrom]
 * @return the private key from.
 */
internal val X509.privateKeyFrom: Long?
    get() = with(X509Util) {
        // Uses the same seconds-to-milliseconds conversion as the validity dates, and -1 yields
        // null.
        X509_get_privateKeyFrom(this@privateKeyFrom.x509Ptr).timestamp
    }

private external fun X509_get_privateKeyTo(x509Ptr: Long): Long

/**
 * Get the private key till.
 *
 * @see [X509_get_privateKeyTo]
 * @return the private key till.
 */
internal val X509.privateKeyTo: Long?
    get() = with(X509Util) {
        // Uses the same seconds-to-milliseconds conversion, and -1 yields null.
        X509_get_privateKeyTo(this@privateKeyTo.x509Ptr).timestamp
    }

private external fun X509_get_issuer_name(x509Ptr: Long): Array<String>?

/**
 * Get issuer identification information.
 *
 * @see [X509_get_issuer_name]
 * @return issuer of the certificate.
 */
internal val X509.issuer: List<X509NameNode>?
    get() = with(X509Util) {
        // A null native array gives a null issuer, not an empty list.
        X509_get_issuer_name(this@issuer.x509Ptr)?.x509Name
    }

private external fun X509_get_subject_name(x509Ptr: Long): Array<String>?

/**
 * Get subject identification information.
 *
 * @see [X509_get_subject_name]
 * @return subject of the certificate.
 */
internal val X509.subject: List<X509NameNode>?
    get() = with(X509Util) {
        // A null native array gives a null subject, not an empty list.
        X509_get_subject_name(this@subject.x509Ptr)?.x509Name
    }

private external fun X509_get0_serialNumber(x509Ptr: Long): ByteArray?

/**
 * Gets certificate's serial number.
 *
 * @see [X509_get0_serialNumber]
 * @return  certificate's serial number as hex text.
 */
internal val X509.serialNumber: String?
    get() = with(X509Util) {
        // Serial bytes are rendered as spaced lowercase hex, e.g. bytes 0x01 and 0xa2 give "01
        // a2".
        X509_get0_serialNumber(this@serialNumber.x509Ptr)?.bytesDescription
    }

private external fun X509_get_signatureAlgorithm(x509Ptr: Long): String?

/**
 * Gets the signature algorithm.
 *
 * @see [X509_get_signatureAlgorithm]
 * @return the signature algorithm.
 */
internal val X509.signatureAlgorithm: String?
    get() = X509_get_signatureAlgorithm(this.x509Ptr)

private external fun X509_get_PUBKEY_Value(x509Ptr: Long): ByteArray?

/**
 * Gets the public key.
 *
 * @see [X509_get_PUBKEY_Value]
 * @return the public key.
 */
internal val X509.publicKey: String?
    get() = with(X509Util) {
        // The key bytes are rendered as spaced hex text and are not decoded.
        X509_get_PUBKEY_Value(this@publicKey.x509Ptr)?.bytesDescription
    }

private external fun X509_get0_subject_key_id(x509Ptr: Long): ByteArray?

/**
 * Gets subject key identifier.
 *
 * @see [X509_get0_subject_key_id]
 * @return subject key identifier.
 */
internal val X509.subjectKeyId: String?
    get() = with(X509Util) {
        X509_get0_subject_key_id(this@subjectKeyId.x509Ptr)?.bytesDescription
    }

private external fun X509_get_ext_authority_keyid(x509Ptr: Long): ByteArray?

/**
 * Get authority key identifiers.
 *
 * @see [X509_get_ext_authority_keyid]
 * @return authority key identifiers.
 */
internal val X509.authorityKeyIdentifier: String?
    get() = with(X509Util) {
        X509_get_ext_authority_keyid(this@authorityKeyIdentifier.x509Ptr)?.bytesDescription
    }

private external fun X509_get_ext_authority_serial(x509Ptr: Long): ByteArray?

private external fun X509_get_ext_cdp(x509Ptr: Long): Array<String>?

/**
 * Gets distribution point information.
 *
 * @see [X509_get_ext_cdp]
 * @return distribution point information.
 */
internal val X509.crlDistributionPoints: List<String>?
    get() = with(X509Util) {
        // toList copies the native array, and a null result stays null.
        X509_get_ext_cdp(this@crlDistributionPoints.x509Ptr)?.toList()
    }

private external fun X509_get_ext_aia(x509Ptr: Long): Array<String>?

/**
 * Gets authority information.
 *
 * @see [X509_get_ext_aia]
 * @return authority information.
 */
internal val X509.authorityCertificateLocations: List<String>?
    get() = with(X509Util) {
        X509_get_ext_aia(this@authorityCertificateLocations.x509Ptr)?.toList()
    }

private external fun X509_get_key_usage(x509Ptr: Long): String?

/**
 * Gets the certificate's key usage extensions.
 *
 * @see [X509_get_key_usage]
 * @return the certificate's key usage extensions.
 */
internal val X509.keyUsage: List<String>?
    get() = with(X509Util) {
        // The native result is one comma-space separated string, and an empty string yields one
        // empty entry.
        X509_get_key_usage(this@keyUsage.x509Ptr)?.split(", ")
    }

private external fun X509_get_ext_key_usage(x509Ptr: Long): String?

/**
 * Gets the extended key usage extensions.
 *
 * @see [X509_get_ext_key_usage]
 * @return the extended key usage extensions.
 */
internal val X509.extendedKeyUsage: List<String>?
    get() = with(X509Util) {
        // Split like keyUsage, so "a, b" gives two entries and "" gives one empty entry.
        X509_get_ext_key_usage(this@extendedKeyUsage.x509Ptr)?.split(", ")
    }

private external fun X509_get_version(x509Ptr: Long): Int

/**
 * Get certificate's version.
 *
 * @see [X509_get_version]
 * @return certificate's version.
 */
internal val X509.version: Int
    get() = with(X509Util) {
        // The native value is zero-based, so an encoded 2 reports as version 3.
        X509_get_version(this@version.x509Ptr) + 1
    }
