/*
 * Wraps a document-loading use case for the UI. On construction it takes data from documentFile,
 * builds the DocumentLoading use case through the assembler, and forwards each step the use case
 * reports into documentLoadingStep LiveData. finish() passes straight to the use case. The use
 * case is closed when the ViewModel is cleared. Factory supplies the application's assembler
 * together with the file reference.
 */
package idpoint.impl_window.window.document_loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.document_loading.DocumentLoading
import idpoint.domain_usecase.document_loading.DocumentLoadingStep
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseViewModel
import idpoint.impl_window.common.common.UseCaseViewModelFactory
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.invoke

internal class DocumentLoadingViewModel(
    assembler: UseCaseAssembler,
    val documentFile: FileReference
) : UseCaseViewModel(assembler) {
    private val documentLoading: DocumentLoading
    val documentLoadingStep: LiveData<DocumentLoadingStep>

    init {
        val data = documentFile.invoke()
        documentLoading = assembler.assembleDocumentLoading(data)

        val documentLoadingStep = MutableLiveData<DocumentLoadingStep>()
        // LiveData.value may only be set on the main thread, so the use case must call
        // stepObserver there. The LiveData holds only the latest step, so observers that subscribe
        // late see only that one.
        documentLoading.stepObserver = { step -> documentLoadingStep.value = step }
        this.documentLoadingStep = documentLoadingStep
    }

    fun finish() {
        documentLoading.finish()
    }

    override fun onCleared() {
        super.onCleared()
        // Closing happens after super.onCleared(), so finish() must not be called on this instance
        // afterwards.
        documentLoading.close()
    }

    class Factory(
        useCaseApplication: UseCaseApplication,
        private val documentFile: FileReference
    ) : UseCaseViewModelFactory(useCaseApplication) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory may only be asked for
            // DocumentLoadingViewModel; otherwise the unchecked cast fails where the result is
            // used.
            return DocumentLoadingViewModel(application.assembler, documentFile) as T
        }
    }
}
