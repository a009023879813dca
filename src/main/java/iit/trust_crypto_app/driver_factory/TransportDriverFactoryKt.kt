/*
 * Turns an IDPointCertificate into the secure transports' credentials by pairing its certificate
 * with its keysLabel.
 */
@file:JvmName("TransportDriverFactoryKt")

package iit.trust_crypto_app.driver_factory

import idpoint.domain.idpoint.IDPointCertificate

import iit.trust_secure_transport.SecureTransportCredentials

internal fun IDPointCertificate.toCredentials(): SecureTransportCredentials =
    SecureTransportCredentials(certificate, keysLabel)
