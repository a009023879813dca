package iit.trustssl.x509

/**
 * One attribute of an X.509 distinguished name, e.g. key "CN" with value "Example".
 */
public data class X509NameNode(
    val key: String,
    val value: String
)
