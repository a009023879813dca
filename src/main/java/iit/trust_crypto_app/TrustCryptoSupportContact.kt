/*
 * Holds one support contact: its kind, an optional title and a link.
 */
package iit.trust_crypto_app

data class TrustCryptoSupportContact(
    val type: TrustCryptoSupportContactType,
    val title: String?,
    val link: String
)
