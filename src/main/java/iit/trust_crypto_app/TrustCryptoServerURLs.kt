/*
 * Holds the five server endpoint strings that each configuration carries in serverApiURLs.
 */
package iit.trust_crypto_app

data class TrustCryptoServerURLs(
    val tls1: String,
    val tls2: String,
    val tlsgw: String,
    val wss: String,
    val edo: String
)
