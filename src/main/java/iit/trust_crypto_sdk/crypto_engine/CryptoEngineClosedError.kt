/*
 * Singleton thrown by CryptoEngine accessors once close has run.
 */
package iit.trust_crypto_sdk.crypto_engine

object CryptoEngineClosedError : Error()
