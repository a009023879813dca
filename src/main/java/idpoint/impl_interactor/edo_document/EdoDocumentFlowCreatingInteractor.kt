/*
 * Builds a document flow from a form through three asynchronous requests run one after another:
 * generate the document, check its data to get a flow, then create that flow. One `request` field
 * holds the handle of whichever step is in flight, so `isActive` and `cancel` always act on the
 * current step. Each callback runs through `runManager` and acts only if `request` is still its
 * own handle. A failure at any step ends the chain with `completion(null)` and sends the error to
 * `errorManager`.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain.edo.EdoForm
import idpoint.domain_interactor.edo_document.EdoDocumentFlowCreating
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class EdoDocumentFlowCreatingInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val runManager: RunManager,
): EdoDocumentFlowCreating {

    private var request: AutoCloseable? = null

    override val isActive: Boolean get() {
        return request != null
    }

    override fun cancel() {
        // Clearing the field after closing makes any late callback fail its identity check, so it
        // does nothing.
        request?.close()
        request = null
    }

    override fun createDocumentFlow(
        form: EdoForm,
        completion: (String?) -> Unit,
    ) {
        // Only one chain may run at a time. A second call would overwrite `request`, and the first
        // chain's callbacks would then be ignored.
        assert(!isActive)

        // `lateinit` lets the callback compare against the handle returned by the very call it is
        // passed to.
        lateinit var requestInstance: AutoCloseable
        requestInstance = edoRequestManager.requests.persistents.generateDocument(form) { documentResult ->
            runManager {
                // Ignore results of a cancelled or replaced request
                if (request !== requestInstance) {
                    return@runManager
                }

                // The field is cleared before the next step starts, so a failure here leaves
                // `isActive` false when completion runs.
                request = null

                val documentData = documentResult.valueOrNull
                if (documentData == null) {
                    completion(null)
                    errorManager(documentResult.errorOrNull)
                    return@runManager
                }

                lateinit var checkRequest: AutoCloseable
                checkRequest = edoRequestManager.requests.persistents.checkDocumentData(documentData) { checkResult ->
                    runManager {
                        if (request !== checkRequest) {
                            return@runManager
                        }

                        request = null

                        val documentFlow = checkResult.valueOrNull
                        if (documentFlow == null) {
                            completion(null)
                            errorManager(checkResult.errorOrNull)
                            return@runManager
                        }

                        lateinit var createFlowRequest: AutoCloseable
                        createFlowRequest = edoRequestManager.requests.persistents.createDocumentFlow(documentFlow, documentData) { createFlowResult ->
                            runManager {
                                if (request !== createFlowRequest) {
                                    return@runManager
                                }

                                request = null

                                // On success the flow value is passed and the error is null. On
                                // failure the value is null and the error goes to `errorManager`.
                                completion(createFlowResult.valueOrNull)
                                errorManager(createFlowResult.errorOrNull)
                            }
                        }
                        request = createFlowRequest
                    }
                }
                request = checkRequest
            }
        }
        // Storing the handle marks the chain active and gives the first callback the identity it
        // checks.
        request = requestInstance
    }

}
