package iit.trust_crypto_app

/**
 * Module-internal set of interface variants, not visible outside this module.
 */
internal enum class TrustCryptoUserInterfaceMechanics {
    EDO,
    EMBEDDED,
    FNS,
    RTL,
    STANDARD
}
