/*
 * Wraps a DocumentForm obtained from the use case assembler and exposes its state to the UI.
 * Observer callbacks registered in init push account info, contractor accessibility and the
 * current creating step into LiveData. The form fields are pass-through properties that read and
 * write the DocumentForm directly, so nothing is cached here. The form is closed in onCleared,
 * which ties its lifetime to this view model.
 */
package idpoint.impl_window.window.document_form

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.edo.EdoFormAddress
import idpoint.domain.edo.EdoFormMain
import idpoint.domain.edo.EdoFormPrice
import idpoint.domain.edo.EdoFormProduct
import idpoint.domain.edo.EdoFormShipReason
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.document_form.DocumentForm
import idpoint.domain_usecase.document_form.DocumentFormContractorAccessibility
import idpoint.domain_usecase.document_form.DocumentFormCreatingStep
import idpoint.impl_window.common.common.UseCaseViewModel

class DocumentFormViewModel(
    useCaseAssembler: UseCaseAssembler,
) : UseCaseViewModel(useCaseAssembler) {

    /**
     * Typed as read-only LiveData but created as MutableLiveData, so only the casts in init can
     * publish values.
     */
    val accountInfo: LiveData<EdoContractorFullInfo> = MutableLiveData()

    val contractorAccessibility: LiveData<DocumentFormContractorAccessibility> = MutableLiveData()

    val documentCreatingStep: LiveData<DocumentFormCreatingStep?> = MutableLiveData()

    /**
     * Must be initialized before the init block, which assigns observers on it.
     */
    private val documentForm: DocumentForm = useCaseAssembler.assembleDocumentForm()

    init {
        // Setting value on MutableLiveData must happen on the main thread, so these callbacks need
        // to be invoked there.
        documentForm.accountObserver = { (accountInfo as MutableLiveData<EdoContractorFullInfo>).value = it }
        documentForm.contractorObserver = { (contractorAccessibility as MutableLiveData<DocumentFormContractorAccessibility>).value = it }
        documentForm.documentCreatingStepObserver = { (documentCreatingStep as MutableLiveData<DocumentFormCreatingStep?>).value = it }
    }

    /**
     * Throws ClassCastException if the assembled DocumentForm does not implement EntityPresenter.
     */
    val presenter: EntityPresenter get() = documentForm as EntityPresenter

    val regions: List<EdoRegion> get() = documentForm.regionList

    val units: List<EdoUnit> get() = documentForm.unitList

    fun setContractor(newContractor: EdoContractorWithMainInfo) {
        documentForm.setContractor(newContractor)
    }

    var formMain: EdoFormMain
        get() = documentForm.formMain
        set(value) { documentForm.formMain = value }

    /**
     * The first element is the enabled flag and the second the reason; each read builds a new
     * Pair, and a write sets both fields.
     */
    var formShipReason: Pair<Boolean, EdoFormShipReason>
        get() = Pair(documentForm.formShipReasonEnabled, documentForm.formShipReason)
        set(value) {
            documentForm.formShipReasonEnabled = value.first
            documentForm.formShipReason = value.second
        }

    var formProducts: List<EdoFormProduct>
        get() = documentForm.formProducts
        set(value) { documentForm.formProducts = value }

    var formPrice: EdoFormPrice
        get() = documentForm.formPrice
        set(value) { documentForm.formPrice = value }

    var formCustomerAddress: EdoFormAddress
        get() = documentForm.formCustomerAddress
        set(value) { documentForm.formCustomerAddress = value }

    var formSellerAddress: EdoFormAddress
        get() = documentForm.formSellerAddress
        set(value) { documentForm.formSellerAddress = value }

    fun createDocument() { documentForm.createDocument() }

    override fun onCleared() {
        super.onCleared()
        // Releases the form after the base cleanup; the form is not used after this.
        documentForm.close()
    }
}
