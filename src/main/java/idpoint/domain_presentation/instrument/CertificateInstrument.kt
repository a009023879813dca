/*
 * Declares a single operation that clears a certificate cache.
 */
package idpoint.domain_presentation.instrument

interface CertificateInstrument {
    fun clearCertificateCache()
}
