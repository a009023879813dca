/*
 * Contract for downloading the public certificates, and, for a given public certificate, its CRLs
 * and CA issuer certificates.
 */
package ru.welsatec.certsmanager.data.source

import java.security.cert.X509CRL
import java.security.cert.X509Certificate

interface GosQrCertsNetworkDataSource {

    suspend fun fetchCRLs(
        name: String, publicCert: X509Certificate
    ): List<GosQrCertResponse<X509CRL>>

    suspend fun fetchCaIssuers(
        name: String, publicCert: X509Certificate
    ): List<GosQrCertResponse<X509Certificate>>

    suspend fun fetchPublicCerts(): List<GosQrCertResponse<X509Certificate>>
}
