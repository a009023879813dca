/*
 * Builds the CertificateIssuing use case that matches the kind and republishes each step it
 * reports as LiveData for the fragment. The use case is created when the view model is constructed
 * and closed in onCleared, so its life follows the view model's scope. The Factory supplies the
 * application's assembler and the chosen kind.
 */
package idpoint.impl_window.window.certificate_issuing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.certificate_issuing.CertificateIssuingStep
import idpoint.impl_window.common.common.CertificateIssuingKind
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory

class CertificateIssuingViewModel(assembler: UseCaseAssembler, kind: CertificateIssuingKind) : UseCaseViewModel(assembler) {

    /**
     * Exposed as read-only LiveData and cast back to MutableLiveData internally in order to
     * publish steps.
     */
    val certificateIssuingStep: LiveData<CertificateIssuingStep> = MutableLiveData()
    private val certificateIssuing = assembler.assembleCertificateIssuing(kind = kind).apply {
        // Setting value directly is allowed only on the main thread, so stepObserver must be
        // invoked there.
        stepObserver = { (certificateIssuingStep as MutableLiveData).value = it }
    }

    override fun onCleared() {
        super.onCleared()
        certificateIssuing.close()
    }

    /**
     * The when is exhaustive over the four kinds, so adding a kind forces a new branch here.
     */
    private fun UseCaseAssembler.assembleCertificateIssuing(kind: CertificateIssuingKind): CertificateIssuing = when (kind) {
        CertificateIssuingKind.ORGANIZATION -> assembleOrganizationCertificateIssuing()
        CertificateIssuingKind.QUALIFIED -> assembleQualifiedCertificateIssuing()
        CertificateIssuingKind.SERVICE -> assembleServiceCertificateIssuing()
        CertificateIssuingKind.TRANSPORT -> assembleTransportCertificateIssuing()
    }

    class Factory(useCaseApplication: UseCaseApplication, val kind: CertificateIssuingKind) : UseCaseViewModelFactory(useCaseApplication) {

        /**
         * The modelClass argument is ignored; every request returns a CertificateIssuingViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = CertificateIssuingViewModel(application.assembler, kind) as T
    }
}
