/*
 * Signs a document flow in two asynchronous steps: it fetches the account, then signs with the
 * account's stamp. The completion gets null when a request fails, false when the account has no
 * stamp, and true when signing returns a value. A single `request` handle covers whichever step is
 * running, and each callback checks that handle before it acts, so `cancel` drops any pending
 * result.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class EdoDocumentFlowSigningInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val runManager: RunManager,
): EdoDocumentFlowSigning {

    private var request: AutoCloseable? = null

    override val isActive: Boolean get() {
        return request != null
    }

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun signDocumentFlow(
        documentFlowId: String,
        completion: (Boolean?) -> Unit
    ) {
        // Starting while a step is still in flight would replace `request` and silently orphan
        // that step's result.
        assert(!isActive)

        lateinit var requestInstance: AutoCloseable
        requestInstance = edoRequestManager.requests.persistents.fetchEdoAccount { result ->
            runManager {
                // Ignore results of a cancelled or replaced request
                if (request !== requestInstance) {
                    return@runManager
                }

                request = null

                val accountInfo = result.valueOrNull
                if (accountInfo == null) {
                    completion(null)
                    errorManager(result.errorOrNull)
                    return@runManager
                }

                // Only the account's second component, the stamp, is needed here.
                val (_, stamp) = accountInfo
                if (stamp == null) {
                    // A missing stamp gives false and reports no error, so callers can tell it
                    // apart from a failed request, which gives null.
                    completion(false)
                    return@runManager
                }

                lateinit var signDocumentFlowRequest: AutoCloseable
                signDocumentFlowRequest = edoRequestManager.requests.persistents.signDocumentFlow(documentFlowId, stamp) { signDocumentFlowResult ->
                    runManager {
                        if (request !== signDocumentFlowRequest) {
                            return@runManager
                        }

                        request = null

                        // Only whether a value is present matters. A failed signing yields null,
                        // never false.
                        completion(
                            if (signDocumentFlowResult.valueOrNull != null) true else null
                        )
                        errorManager(signDocumentFlowResult.errorOrNull)
                    }
                }
                request = signDocumentFlowRequest
            }
        }
        request = requestInstance
    }

}
