/*
 * Loads a union's workflow list page by page and keeps at most one request in flight. Unless
 * storing is ephemeral, each page that loads is saved to storage together with the list's new
 * progress. fetchWorkflows reads the stored list life to choose the offset, starts the request and
 * records it in request. The callback runs through runManager and does nothing unless its request
 * is still the current one; otherwise it clears request first, so isActive is true only while a
 * fetch is pending. cancel closes and forgets the current request, which also turns any late
 * callback for it into a no-op.
 */
package idpoint.impl_interactor.workflows

import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_interactor.workflows.WorkflowListFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.SystemManager
import idpoint.domain_manager.invoke
import idpoint.impl_interactor.errorNotificationLevel
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.Result

class UnionWorkflowListFetchingInteractor(
        val unionHandle: Int,
        val errorManager: ErrorManager,
        val requestManager: RequestManager,
        val runManager: RunManager,
        val storageManager: StorageManager,
        val systemManager: SystemManager
) : WorkflowListFetching {
    override var isSilentErrorHandling: Boolean = false
    override var isEphemeralResultStoring: Boolean = false
    override val isActive: Boolean
        get() = request != null
    override var numberOfWorkflowsForLoad = 25
    private var request: AutoCloseable? = null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchWorkflows(nextPage: Boolean, completion: (workflows: List<IDPointWorkflowWithMainInfo>?) -> Unit) {
        val life = storageManager.store { it.readUnionWorkflowListLife(unionHandle) }
        // A first page starts at 0, and a next page continues after the items already loaded: with
        // 25 items loaded, the offset is 25.
        val offset = life.loadedItems.takeIf { nextPage } ?: 0
        // At least one item is always requested, even if numberOfWorkflowsForLoad is set to zero
        // or a negative number.
        val count = maxOf(numberOfWorkflowsForLoad, 1)
        lateinit var fetchRequest: AutoCloseable
        fetchRequest = requestManager().persistents.fetchWorkflowList(unionHandle, offset, count) { result ->
            runManager {
                // Ignore results of a request that was cancelled or replaced
                if (fetchRequest !== request) {
                    return@runManager
                }
                request = null
                when (result) {
                    is Result.Success -> {
                        val (workflows, isComplete, union) = result.value
                        if (!isEphemeralResultStoring) {
                            // Only a load from offset 0 refreshes the reload time; later pages
                            // keep the time stored earlier.
                            val reloadTime = if (offset == 0) systemManager.timestamp else life.reloadTime
                            val newListLife = ListLife(offset + workflows.size, isComplete, reloadTime)
                            storageManager.storeAsync { sgw ->
                                sgw.updateUnion(union.handle, union.mainInfo)
                                // The last argument is true only for pages after the first.
                                sgw.updateUnion(unionHandle, workflows, newListLife, offset > 0)
                            }
                        }
                        completion(workflows)
                    }
                    is Result.Failure -> {
                        // On failure the caller gets null before the error is reported.
                        completion(null)
                        errorManager(result.error, errorNotificationLevel)
                    }
                }
            }
        }
        // If the callback body ran before this assignment, the identity check would see a
        // different request and drop the result.
        request = fetchRequest
    }
}
