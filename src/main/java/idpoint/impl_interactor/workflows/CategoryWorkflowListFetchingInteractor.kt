/*
 * Loads the workflows of one category page by page, resuming from the count of items already
 * loaded as recorded in the category's list life. fetchWorkflows snapshots that life, issues one
 * request and keeps its handle in request, which isActive and cancel read. Unless
 * isEphemeralResultStoring is set, each answer is written to storage and the life is advanced, so
 * the next call with nextPage continues after it. A not-found error counts as an empty final page
 * rather than a failure.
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
import idpoint.domain_manager.setWorkflowCategoryListLife
import idpoint.domain_manager.workflowCategoryFilter
import idpoint.domain_manager.workflowCategoryListLife
import idpoint.impl_interactor.errorNotificationLevel
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.Result

class CategoryWorkflowListFetchingInteractor(
    val category: IDPointWorkflowCategory,
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
    val systemManager: SystemManager
) : WorkflowListFetching {

    override var isEphemeralResultStoring: Boolean = false

    override var isSilentErrorHandling: Boolean = false

    /**
     * Page size requested; values below 1 are raised to 1 when fetching.
     */
    override var numberOfWorkflowsForLoad: Int = 25


    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchWorkflows(nextPage: Boolean, completion: (List<IDPointWorkflowWithMainInfo>?) -> Unit) {
        // Read once before the request; the callback uses this snapshot to keep the earlier reload
        // time and to choose how to store.
        val life = persistenceManager.workflowCategoryListLife(category)
        // Page offset: with 25 items loaded, nextPage true gives 25 and false gives 0; with no
        // life it is 0.
        val start = life?.loadedItems?.let { if (nextPage) it else null } ?: 0

        val count = maxOf(numberOfWorkflowsForLoad, 1)
        val filter = persistenceManager.workflowCategoryFilter(category)

        lateinit var request: AutoCloseable

        request = requestManager().persistents
            .fetchWorkflowList(category, filter, start, count) { result -> runManager {
                // Results of a cancelled or superseded request are ignored
                if (request !== this.request) return@runManager
                this.request = null
                when (result) {
                    is Result.Failure -> {
                        // Not found ends the list: it is recorded as fully loaded at start, and
                        // completion gets an empty list, while other failures get null.
                        if (result.error == RequestError.ObjectNotFound) {
                            if (!isEphemeralResultStoring) {
                                persistenceManager.setWorkflowCategoryListLife(
                                    category,
                                    ListLife(
                                        start,
                                        true,
                                        if (start == 0) systemManager.timestamp else life?.reloadTime
                                    )
                                )
                            }
                            completion(emptyList())
                        } else {
                            completion(null)
                            errorManager(result.error, errorNotificationLevel)
                        }
                    }
                    is Result.Success -> {
                        val workflows = result.value.first
                        // In ephemeral mode nothing is stored and the life stays as it was, so the
                        // next page offset does not move.
                        if (!isEphemeralResultStoring) {
                            // Without a prior life each workflow is updated on its own; otherwise
                            // the whole page is stored for the category, with start > 0 telling a
                            // later page from the first.
                            storageManager.storeAsync { sgw ->
                                if (life == null) {
                                    workflows.forEach { (workflow, info) ->
                                        sgw.updateWorkflow(workflow, info)
                                    }
                                } else {
                                    sgw.updateWorkflowList(workflows, category, start > 0)
                                }
                            }
                            // The loaded count grows by the page size, e.g. start 25 plus 10
                            // workflows gives 35; the response's second value is the all-loaded
                            // flag, and only a first page stamps a new reload time.
                            persistenceManager.setWorkflowCategoryListLife(
                                category,
                                ListLife(
                                    start + workflows.size,
                                    result.value.second,
                                    if (start == 0) systemManager.timestamp else life?.reloadTime
                                )
                            )
                        }
                        completion(workflows)
                    }
                }
            } }
        this.request = request
    }

}
