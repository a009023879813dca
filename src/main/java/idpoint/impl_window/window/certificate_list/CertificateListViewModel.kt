/*
 * Bridges a certificate-list use case to the UI through LiveData. Construction assembles the use
 * case, sets its load sizes and registers observers that push each emitted list, list state and
 * reissue flag into the matching LiveData. Load requests are forwarded to it, and it is closed
 * when the ViewModel is cleared.
 */
package idpoint.impl_window.window.certificate_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_list.CertificateList
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

class CertificateListViewModel(useCaseAssembler: UseCaseAssembler) : UseCaseViewModel(useCaseAssembler) {

    /**
     * These are declared before certificateList because Kotlin runs property initializers in
     * order, so the observers registered below can write to them.
     */
    val list: LiveData<List<CertificateListItemPresentation>> = MutableLiveData()
    val listState: LiveData<ListStateDescription> = MutableLiveData()
    val certificatesReissuingAvailable: LiveData<Boolean> = MutableLiveData()

    private val certificateList = useCaseAssembler.assembleCertificateList().apply {
        setNumberOfCertificatesForLoad(20)
        rebuildCertificateList(10)
        setCertificateListObserver {
            (list as MutableLiveData).value = it
        }
        certificatesStateObserver = {
            (listState as MutableLiveData).value = it
        }
        certificatesReissuingAvailableObserver = {
            (certificatesReissuingAvailable as MutableLiveData).value = it
        }
    }

    /**
     * The cast only succeeds if the assembled use case also implements EntityPresenter.
     */
    val presenter: EntityPresenter get() = certificateList as EntityPresenter

    fun loadCertificates(method: ListLoadMethod) {
        certificateList.loadCertificates(method)
    }

    override fun onCleared() {
        super.onCleared()
        // Closing here ties the use case's lifetime to this ViewModel.
        certificateList.close()
    }
}
