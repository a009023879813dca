package iit.trustssl.x509

/**
 * ASN.1 object identifier paired with a string value.
 */
public data class ASN1ObjectWithString(
    val oid: String,
    val string: ASN1String
)
