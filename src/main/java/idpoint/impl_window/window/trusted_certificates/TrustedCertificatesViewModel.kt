/*
 * Owns the TrustedCertificates use case built from the given certificate files. It exposes that
 * use case as the presenter along with its certificate list. It passes each per-index change
 * callback to whatever handler the current view has set. The use case is closed in onCleared, when
 * the view model is discarded.
 */
package idpoint.impl_window.window.trusted_certificates

import androidx.lifecycle.ViewModel
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.TrustedCertificatePresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.trusted_certificates.TrustedCertificates
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory
import iit.trustlib.kotlin.ResourcesAccess

internal class TrustedCertificatesViewModel(
    useCaseAssembler: UseCaseAssembler,
    trustedCertificateFiles: ResourcesAccess

) : UseCaseViewModel(useCaseAssembler) {

    private val trustedCertificates: TrustedCertificates = useCaseAssembler.assembleTrustedCertificates(trustedCertificateFiles)

    init {
        // The lambda reads certificateUpdateHandler each time it fires, not once at init, so a
        // handler set or cleared later takes effect. While the handler is null, change events are
        // dropped.
        trustedCertificates.certificateChangedHandler = { trustedCertificateIndex ->
            certificateUpdateHandler?.invoke(trustedCertificateIndex)
        }
    }

    var certificateUpdateHandler: ((Int) -> Unit)? = null

    val presenter: EntityPresenter
        get() = trustedCertificates

    val certificates: List<TrustedCertificatePresentation>
        get() = trustedCertificates.certificates

    override fun onCleared() {
        super.onCleared()
        trustedCertificates.close()
    }

    class Factory(
        useCaseApplication: UseCaseApplication,
        private val trustedCertificateFiles: ResourcesAccess

    ) : UseCaseViewModelFactory(useCaseApplication) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked. Whatever modelClass is asked for, a
            // TrustedCertificatesViewModel is returned.
            return TrustedCertificatesViewModel(application.assembler, trustedCertificateFiles) as T
        }
    }
}
