/*
 * Wraps the certificate request that the assembler builds for one workflow handle in an Android
 * ViewModel. Step changes are pushed into LiveData for observers, commands are passed through, and
 * the request is closed when the ViewModel is cleared. The nested factory supplies the handle and
 * the application's assembler.
 */
package idpoint.impl_window.window.certificate_request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_request.CertificateRequest
import idpoint.domain_usecase.certificate_request.CertificateRequestCommand
import idpoint.domain_usecase.certificate_request.CertificateRequestStep
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory

internal class CertificateRequestViewModel(
    assembler: UseCaseAssembler,
    workflowHandle: Int
) : UseCaseViewModel(assembler) {
    /**
     * Declared before certificateRequest because properties initialize in order, so this is
     * already set if the observer fires during construction.
     */
    val step: LiveData<CertificateRequestStep> = MutableLiveData<CertificateRequestStep>()
    private val certificateRequest: CertificateRequest = assembler.assembleCertificateRequest(
        workflowHandle = workflowHandle
    ).apply {
        // Setting value rather than calling postValue means the observer must be invoked on the
        // main thread.
        stepObserver = { (step as MutableLiveData<CertificateRequestStep>).value = it }
    }
    val presenter get() = certificateRequest as EntityPresenter
    fun command(command: CertificateRequestCommand) = certificateRequest.command(command)
    override fun onCleared() {
        super.onCleared()
        // The request is released once the ViewModel's scope ends.
        certificateRequest.close()
    }

    class Factory(
        useCaseApplication: UseCaseApplication,
        val workflowHandle: Int
    ) : UseCaseViewModelFactory(useCaseApplication) {
        /**
         * The factory ignores modelClass and always builds this ViewModel, so the unchecked cast
         * only holds when this class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            @Suppress("UNCHECKED_CAST") CertificateRequestViewModel(
                assembler = application.assembler,
                workflowHandle = workflowHandle
            ) as T
    }
}
