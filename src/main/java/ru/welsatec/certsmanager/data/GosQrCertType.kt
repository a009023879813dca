package ru.welsatec.certsmanager.data

/**
 * Kinds of certificate material kept for checking GosQR signatures: the service's public
 * certificates, the CA certificates that issued them, and the revocation lists of those CAs.
 */
enum class GosQrCertType {
    PublicCert,
    CaIssuer,
    CRL
}
