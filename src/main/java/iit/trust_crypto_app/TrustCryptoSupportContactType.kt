/*
 * Lists the kinds of support contact that TrustCryptoSupportContact can carry.
 */
package iit.trust_crypto_app

enum class TrustCryptoSupportContactType {
    EMAIL,
    FEEDBACK,
    PHONE,
    WEB_SITE
}
