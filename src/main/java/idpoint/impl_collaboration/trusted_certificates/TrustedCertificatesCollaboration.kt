/*
 * Holds a fixed list of TrustedCertificateSource objects, one per certificate file in iteration
 * order. Each source's change notification is funnelled into one handler that receives the
 * source's position in the list. Callers must call close to release every reader.
 */
package idpoint.impl_collaboration.trusted_certificates

import idpoint.domain_interactor.crypto_certificate.CryptoCertificateReading
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.TrustedCertificatePresentation
import idpoint.domain_usecase.trusted_certificates.TrustedCertificates

import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.ResourcesAccess

/**
 * Implementation of the TrustedCertificates contract.
 */
class TrustedCertificatesCollaboration(certificateFiles: ResourcesAccess, cryptoCertificateReadingCtor: (ResourceAccess) -> CryptoCertificateReading, presentator: Presentator) : TrustedCertificates {
    // interactors
    private val certificateSources: List<TrustedCertificateSource>
    // data
    override var certificateChangedHandler: ((Int) -> Unit)? = null

    init {
        certificateSources = certificateFiles.map { certificateFile ->
            TrustedCertificateSource(certificateFile, cryptoCertificateReadingCtor, presentator)
        }
        // Each lambda captures its own index, so with three files a change in the second source
        // calls the handler with 1. The outer handler is looked up at notification time.
        certificateSources.forEachIndexed { index, certificateSource ->
            certificateSource.certificateChangedHandler = {
                certificateChangedHandler?.invoke(index)
            }
        }
    }

    /**
     * Release resources.
     */
    override fun close() {
        for (certificateSource in certificateSources) {
            certificateSource.close()
        }
    }

    /**
     * This is the internal list itself, so its indices match those passed to the handler.
     */
    override val certificates: List<TrustedCertificatePresentation> get() = certificateSources

    override val entity: Entity get() = Entity.RootCertificates
}
