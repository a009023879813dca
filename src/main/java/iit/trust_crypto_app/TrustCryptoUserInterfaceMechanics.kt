package iit.trust_crypto_app

/**
 * Set of interface variants; public because the public configuration carries one.
 */
enum class TrustCryptoUserInterfaceMechanics {
    EDO,
    EMBEDDED,
    FNS,
    RTL,
    STANDARD
}
