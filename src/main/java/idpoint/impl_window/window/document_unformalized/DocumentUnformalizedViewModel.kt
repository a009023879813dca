/*
 * Wraps the unformalized-document use case for the UI. On construction it takes data from
 * documentFile, builds DocumentUnformalized through the assembler, and republishes each reported
 * step as documentUnformalizedStep LiveData. The UI starts the document flow with a customer id
 * and a signature flag, or ends it with finish(). Both calls pass straight to the use case, which
 * is closed when the ViewModel is cleared.
 */
package idpoint.impl_window.window.document_unformalized

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.document_unformalized.DocumentUnformalized
import idpoint.domain_usecase.document_unformalized.DocumentUnformalizedStep
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.invoke

internal class DocumentUnformalizedViewModel(
    assembler: UseCaseAssembler,
    val documentFile: FileReference
) : UseCaseViewModel(assembler) {
    private val documentUnformalized: DocumentUnformalized
    val documentUnformalizedStep: LiveData<DocumentUnformalizedStep>

    init {
        val data = documentFile.invoke()
        documentUnformalized = assembler.assembleDocumentUnformalized(data)

        val documentUnformalizedStep = MutableLiveData<DocumentUnformalizedStep>()
        // Setting value requires the main thread, so steps must be reported there. Only the most
        // recent step is kept for new observers.
        documentUnformalized.stepObserver = { step ->
            documentUnformalizedStep.value = step
        }
        this.documentUnformalizedStep = documentUnformalizedStep
    }

    /**
     * The customer id and signature flag are handed over unchanged. Checking that a customer was
     * actually chosen happens before this call, for example in the view's disabled create button.
     */
    fun createDocumentFlow(customerId: String, signatureRequired: Boolean) {
        documentUnformalized.createDocumentFlow(customerId, signatureRequired)
    }

    fun finish() {
        documentUnformalized.finish()
    }

    override fun onCleared() {
        super.onCleared()
        // After close, neither createDocumentFlow nor finish should be called on this instance.
        documentUnformalized.close()
    }

    class Factory(
        useCaseApplication: UseCaseApplication,
        private val documentFile: FileReference
    ) : UseCaseViewModelFactory(useCaseApplication) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is not checked, so this factory suits only
            // DocumentUnformalizedViewModel.
            return DocumentUnformalizedViewModel(application.assembler, documentFile) as T
        }
    }
}
