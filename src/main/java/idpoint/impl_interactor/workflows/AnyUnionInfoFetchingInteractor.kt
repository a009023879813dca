/*
 * Fetches the first entry of the persisted union list and keeps local storage in step with it.
 * fetchInfo starts one request for a single item and keeps its handle in request, which isActive
 * and cancel also read. The callback runs through runManager and drops results from a request that
 * is no longer current. Otherwise it reports the error, or updates or deletes the stored union,
 * and then calls completion.
 */
package idpoint.impl_interactor.workflows

import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain_interactor.workflows.UnionInfoFetching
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

class AnyUnionInfoFetchingInteractor(
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
    val systemManager: SystemManager
) : UnionInfoFetching {

    override var isSilentErrorHandling: Boolean = false

    /**
     * Handle of the request in flight; it is non-null from fetchInfo until its callback runs or
     * cancel is called.
     */
    private var request: AutoCloseable? = null

    override val isActive: Boolean get() = request != null


    override fun cancel() {
        // Closing and clearing together means a callback that still arrives fails the identity
        // check and is ignored.
        request?.close()
        request = null
    }

    override fun fetchInfo(completion: (IDPointUnionWithMainInfo?) -> Unit) {
        // The callback captures this local so it can compare its own request with the field and
        // tell whether it is still current.
        lateinit var request: AutoCloseable

        request =
            requestManager().persistents
                .fetchUnionList(0, 1) { result -> runManager {
                    // Results of a cancelled or superseded request are ignored
                    if (request !== this.request) return@runManager
                    this.request = null
                    when (result) {
                        is Result.Failure -> {
                            completion(null)
                            errorManager(result.error, errorNotificationLevel)
                        }
                        is Result.Success -> {
                            // Only the first item is read, matching the count of 1 requested; an
                            // empty page yields null.
                            val unlistedInfo = result.value.first.firstOrNull()?.union
                            if (unlistedInfo != null) {
                                storageManager.storeAsync { sgw -> sgw.updateUnion(unlistedInfo.handle, unlistedInfo.mainInfo) }
                            } else {
                                // With no union returned, the stored one is removed and the union
                                // list is marked fully loaded as of now.
                                storageManager.storeAsync { sgw -> sgw.deleteUnion(null) }
                                persistenceManager.unionsLife = ListLife(allLoads = true, reloadTime = systemManager.timestamp)
                            }
                            completion(unlistedInfo)
                        }
                    }
                }}
        this.request = request
    }

}
