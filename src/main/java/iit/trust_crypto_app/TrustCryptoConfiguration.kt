/*
 * Holds the fixed settings of one app variant: identity, links, server endpoints, support contacts
 * and interface mode. The last two fields default to no external customers and standard mechanics.
 */
package iit.trust_crypto_app

data class TrustCryptoConfiguration(
    val cryptoSerial: String,
    val deeplinkScheme: String,
    val displayName: String,
    val implementName: String,
    val logRecipients: List<String>,
    val marketLink: String,
    val needsAuthenticationForRegistration: Boolean,
    val passportScanningLink: String,
    val serverApiName: String,
    val serverApiURLs: TrustCryptoServerURLs,
    val supportInfo: List<TrustCryptoSupportContact>,
    val supportsExternalCustomers: Boolean = false,
    val userInterfaceMechanics: TrustCryptoUserInterfaceMechanics = TrustCryptoUserInterfaceMechanics.STANDARD
) {

    /**
     * An empty companion lets the helper file attach configuration-wide values as extensions,
     * called without an instance.
     */
    companion object
}
