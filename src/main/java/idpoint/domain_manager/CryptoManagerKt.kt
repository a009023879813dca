/*
 * Calling a crypto manager like a function returns its crypto gateway.
 */
package idpoint.domain_manager

import idpoint.domain_gateway.crypto.CryptoGateway

inline operator fun CryptoManager.invoke(): CryptoGateway = crypto
