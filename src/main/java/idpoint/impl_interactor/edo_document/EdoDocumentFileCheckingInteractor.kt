/*
 * Checks one document file through edoRequestManager and sorts it as a formalized document, an
 * unformalized one, or a failure. isActive is true while the request handle is held. cancel closes
 * and clears the handle, so a late callback fails the identity check and is dropped. Only a
 * Failure other than OperationUnavailable is also reported to errorManager.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_interactor.edo_document.EdoDocumentFileChecking
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import java.io.File

internal class EdoDocumentFileCheckingInteractor(
    val documentFile: File,
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val runManager: RunManager
) :
    EdoDocumentFileChecking {

    private var request: AutoCloseable? = null

    override fun close() {
        super.close()
    }

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun checkDocumentFile(completion: (EdoDocumentFileChecking.Result) -> Unit) {
        assert(!isActive)
        // r lets the callback compare itself with the stored handle; cancel or a finished request
        // makes the comparison fail.
        lateinit var r: AutoCloseable
        r = edoRequestManager.requests.persistents.checkDocumentFile(documentFile) {
            runManager {
                if (request !== r) return@runManager
                // Clearing the handle before calling the completion lets the completion start a
                // new check without tripping the assert.
                request = null
                when (it) {
                    is iit.trustlib.kotlin.Result.Success -> completion(EdoDocumentFileChecking.Result.FormalizedDocument(it.value))
                    is iit.trustlib.kotlin.Result.Failure ->
                        if (it.error == EdoRequestError.OperationUnavailable) completion(EdoDocumentFileChecking.Result.UnformalizedDocument)
                        else {
                            completion(EdoDocumentFileChecking.Result.Failure)
                            errorManager(it.error)
                        }
                }
            }
        }
        request = r
    }
}
