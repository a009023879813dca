package iit.trustssl.x509

/**
 * ASN.1 string value together with its encoding; native code reads both fields when it builds
 * the matching ASN1_STRING.
 */
public data class ASN1String(
    val type: ASN1StringType,
    val value: String
)
