/*
 * Fetches the certificate workflow list page by page, stores it and records paging progress in
 * certificatesLife. fetchWorkflows reads the saved ListLife to choose an offset, starts a request
 * and keeps its handle in request. The reply is run through runManager and acted on only while
 * that handle is still in request, so cancel or a newer fetch makes older replies drop. Unless
 * isEphemeralResultStoring is set, replies update storage and certificatesLife. completion then
 * gets the list, an empty list when nothing was found, or null on other errors, which also go to
 * errorManager.
 */
package idpoint.impl_interactor.workflows

import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.SystemManager
import idpoint.domain_manager.invoke
import idpoint.impl_interactor.errorNotificationLevel
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

class CertificateListFetchingInteractor(
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
    val systemManager: SystemManager
) : WorkflowListFetching {

    override val isActive: Boolean
        get() = request != null

    override var isEphemeralResultStoring: Boolean = false

    override var isSilentErrorHandling: Boolean = false

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchWorkflows(nextPage: Boolean, completion: (List<IDPointWorkflowWithMainInfo>?) -> Unit) {

        val life = persistenceManager.certificatesLife
        // The next page continues after the items already loaded; for example loadedItems 25 gives
        // offset 25, while nextPage false restarts at 0.
        val offset = if (nextPage) life.loadedItems else 0
        // A configured size of 0 or less still asks for one item.
        val limit = numberOfWorkflowsForLoad.coerceAtLeast(1)

        // Declared before the call so the callback can compare its own handle with request.
        lateinit var requestHandle: AutoCloseable
        requestHandle = requestManager().persistents.fetchCertificateList(offset, limit) { result ->

            if (!isEphemeralResultStoring) {
                // This store runs before the stale-reply check, so it happens for every successful
                // reply; any loadedItems from the reply are placed ahead of the new items.
                result.valueOrNull?.let { (items, _, loadedItems) ->
                    storageManager.store { it.updateWorkflowList(loadedItems.orEmpty() + items, IDPointWorkflowCategory.CERTIFICATE, offset > 0) }
                }
            }

            // Results of a cancelled or superseded request are ignored
            runManager { if (requestHandle !== request) return@runManager; request = null

                when (result) {
                    is Result.Failure -> when (result.error) {
                        // Not found ends the list: it is marked full, the count stays at offset
                        // and the caller gets an empty list.
                        RequestError.ObjectNotFound -> {
                            if (!isEphemeralResultStoring) {
                                // Fetching from offset 0 renews the reload time, while later pages
                                // keep the earlier one.
                                val clearTime = if (offset == 0) { systemManager.timestamp } else { life.reloadTime }
                                persistenceManager.certificatesLife = ListLife(offset, true, clearTime)
                            }
                            completion.invoke(emptyList())
                        }
                        else -> {
                            completion.invoke(null)
                            errorManager(result.error, errorNotificationLevel)
                        }
                    }
                    is Result.Success -> {
                        val (items, isListFull, loadedItems) = result.value
                        val workflows = loadedItems.orEmpty() + items
                        if (!isEphemeralResultStoring) {
                            storageManager.storeAsync { it.updateWorkflowList(workflows, IDPointWorkflowCategory.CERTIFICATE, offset > 0) }
                            val clearTime = if (offset == 0) { systemManager.timestamp } else { life.reloadTime }
                            // For example offset 25 with 10 new items gives loadedItems 35 for the
                            // next page.
                            persistenceManager.certificatesLife = ListLife(offset + items.size, isListFull, clearTime)
                        }
                        completion.invoke(workflows)
                    }
                }
            }
        }
        // Set only after the call returns; from here isActive is true until the handled reply or
        // cancel clears it.
        request = requestHandle
    }

    override var numberOfWorkflowsForLoad = 25

    private var request: AutoCloseable? = null
}
