/*
 * Declares a parameterless document file check whose completion receives one of three Result
 * cases.
 */
package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentFileChecking : TaskInteractor {

    fun checkDocumentFile(completion: (Result) -> Unit)

    sealed interface Result {

        data object UnformalizedDocument : Result

        // Only this case carries data; the other two are singleton objects.
        @JvmInline value class FormalizedDocument(val documentFlow: EdoDocumentFlow) : Result

        data object Failure : Result
    }
}
