/*
 * Default accessors expose OtherName's oid and value, returning null for any other general name.
 */
package iit.trustssl.x509

sealed interface X509v3GeneralName {
    val otherNameOid: String? get() = (this as? OtherName)?.oid

    val otherNameValue: ASN1Primitive? get() = (this as? OtherName)?.value

    data class OtherName(
            val oid: String,
            val value: ASN1Primitive): X509v3GeneralName
}
