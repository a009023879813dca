package iit.trustssl.x509

/**
 * ASN.1 object identifier paired with a value and its criticality flag.
 */
public data class ASN1ObjectWithValue(
    val oid: String,
    val value: ASN1Value,
    val isCritical: Boolean = false
)
