/*
 * Declares EP as an alias for ByteArray within the crypto token package.
 */
package idpoint.domain_interactor.crypto_token

typealias EP = ByteArray
