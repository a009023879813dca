/*
 * Declares EP as an alias for ByteArray within the crypto session package.
 */
package idpoint.domain_interactor.crypto_session

typealias EP = ByteArray
