/*
 * Fetches the union list page by page, stores it and records paging progress in unionsLife.
 * fetchUnionList takes its offset from the saved ListLife, starts a request and keeps the handle
 * in request. runManager handles the reply only if that handle is still current, so cancel or a
 * newer fetch drops older replies. Unless isEphemeralResultStoring is set, replies update storage
 * and unionsLife. completion receives the items, an empty list when nothing was found, or null on
 * other errors, which are also sent to errorManager.
 */
package idpoint.impl_interactor.workflows

import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflows.UnionListFetching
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

class UnionListFetchingInteractor(
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
    val systemManager: SystemManager
) : UnionListFetching {

    override val isActive: Boolean
        get() = request != null

    override var isEphemeralResultStoring: Boolean = false

    override var isSilentErrorHandling: Boolean = false

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchUnionList(nextPage: Boolean, completion: (List<IDPointUnionWithActiveWorkflow>?) -> Unit) {

        val life = persistenceManager.unionsLife
        // With nextPage, loading resumes after the saved count; for example 50 loaded unions give
        // offset 50.
        val offset = if (nextPage) life.loadedItems else 0
        val limit = numberOfUnionsForLoad.coerceAtLeast(1)

        lateinit var requestHandle: AutoCloseable
        // Unlike certificates, nothing is stored before the stale-reply check, so a dropped reply
        // leaves storage unchanged.
        requestHandle = requestManager().persistents.fetchUnionList(offset, limit) { result ->

            // Results of a cancelled or superseded request are ignored
            runManager { if (requestHandle !== request) return@runManager; request = null

                when (result) {
                    is Result.Failure -> {
                        // Not found is treated as the end of the list rather than as an error.
                        if (result.error == RequestError.ObjectNotFound) {
                            if (!isEphemeralResultStoring) {
                                val clearTime = if (offset == 0) { systemManager.timestamp } else { life.reloadTime }
                                persistenceManager.unionsLife = ListLife(offset, true, clearTime)
                            }
                            completion.invoke(emptyList())
                        } else {
                            completion.invoke(null)
                            errorManager(result.error, errorNotificationLevel)
                        }
                    }
                    is Result.Success -> {
                        val items = result.value.first
                        if (!isEphemeralResultStoring) {
                            // offset > 0 passes whether this page is added to the stored list
                            // instead of being the first page.
                            storageManager.store { it.updateUnionList(items, offset > 0) }
                            val clearTime = if (offset == 0) { systemManager.timestamp } else { life.reloadTime }
                            // The reply's second value gives the full-list flag; for example
                            // offset 50 and 20 items save loadedItems 70.
                            persistenceManager.unionsLife = ListLife(offset + items.size, result.value.second, clearTime)
                        }
                        completion.invoke(items)
                    }
                }
            }
        }
        // Assigned after the request starts; the callback compares against this value to detect
        // cancellation or replacement.
        request = requestHandle
    }

    override var numberOfUnionsForLoad = 25

    private var request: AutoCloseable? = null
}
