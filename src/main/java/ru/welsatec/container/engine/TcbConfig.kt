/*
 * Groups the crypto application configuration, registration server URL, test flag, certificate
 * strings, QR certificate and versions.
 */
package ru.welsatec.container.engine

import iit.trust_crypto_app.TrustCryptoConfiguration

data class TcbConfig(
    val application: TrustCryptoConfiguration,
    val registrationServerUrl: String,
    val isTest: Boolean,
    val certs: List<String>,
    val qrCert: String,
    val versions: Versions
)
