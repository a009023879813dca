/*
 * Sends a document file with its flow description as a new document flow and passes the operation
 * id to the caller, or null when the request fails. It uses the same single-request pattern as the
 * checker: one stored handle, cancel closes it, and callbacks from a closed request are ignored.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

import java.io.File

internal class EdoDocumentFileSendingInteractor(
    val documentFile: File,
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val runManager: RunManager
) :
    EdoDocumentFileSending {

    private var request: AutoCloseable? = null

    override fun close() {
        super.close()
    }

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendDocumentFile(
        documentFlow: EdoDocumentFlow,
        completion: (operationId: String?) -> Unit
    ) {
        assert(!isActive)
        lateinit var r: AutoCloseable
        r = edoRequestManager.requests.persistents.createDocumentFlow(documentFlow, documentFile) {
            runManager {
                // A cancelled request fails this identity check, so its completion is never
                // called.
                if (request !== r) return@runManager
                request = null
                // Every callback reaches both calls: on success the completion gets the id and
                // errorManager gets null, and on failure the completion gets null.
                completion(it.valueOrNull)
                errorManager(it.errorOrNull)
            }
        }
        request = r
    }
}
