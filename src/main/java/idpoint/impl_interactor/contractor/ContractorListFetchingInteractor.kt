/*
 * Fetches one page of contractors for a category and keeps the persisted list state up to date.
 * The page offset comes from that persisted state, and the keyword is read from persistence too.
 * Only the latest request is tracked, and its callback runs through `runManager`. On failure the
 * callback passes null to `completion` and reports the error. On success, unless storing is
 * ephemeral, it saves the contractors in the background and records a new `ListLife` before
 * passing them to `completion`.
 */
package idpoint.impl_interactor.contractor

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_interactor.contractor.ContractorListFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.LifecycleManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.SystemManager
import idpoint.domain_manager.contractorCategoryListKeyword
import idpoint.domain_manager.contractorCategoryListLife
import idpoint.domain_manager.invoke
import idpoint.domain_manager.setContractorCategoryListLife
import idpoint.impl_interactor.errorNotificationLevel

import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.Result

internal class ContractorListFetchingInteractor(
    val category: EdoContractorCategory,
    val edoRequestManager: EdoRequestManager,
    val errorManager: ErrorManager,
    val lifecycleManager: LifecycleManager,
    val persistenceManager: PersistenceManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
    val systemManager: SystemManager,
) : ContractorListFetching {

    override var isEphemeralResultStoring = false
    override var isSilentErrorHandling = false
    override var numberOfContractorForLoad = 25

    /**
     * Handle of the in-flight request, where non-null means active; callbacks compare their own
     * handle with it, so `cancel` or a newer fetch makes older responses be dropped.
     */
    private var request: AutoCloseable? = null

    override fun close() {
        super.close()
    }

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null;
    }

    override fun fetchContractorList(nextPage: Boolean, completion: (List<EdoContractorWithMainInfo>?) -> Unit) {
        val life = persistenceManager.contractorCategoryListLife(category)
        // A next page continues where stored items end, so with 50 loaded items the offset is 50;
        // a fresh load starts at 0.
        val offset = if (nextPage) life.loadedItems else 0
        val requestedLimit = numberOfContractorForLoad
        // A zero or negative page size becomes 1, so the request never asks for an empty page.
        val limit = if (requestedLimit < 1) 1 else requestedLimit
        val keyword = persistenceManager.contractorCategoryListKeyword(category)
        // declare self to be used inside
        lateinit var self: AutoCloseable
        self = edoRequestManager.requests.persistents.fetchContractorList(
            category, keyword, accountId = lifecycleManager.edoAccountId, listOffset = offset, listSize = limit
        ) completion@{ result ->
            runManager {
                // A newer call to `fetchContractorList` also replaces `request`, so superseded
                // responses are ignored here too.
                if (self !== request) return@runManager // canceled
                request = null
                // process result
                val value = when (result) {
                    is Result.Success -> {
                        result.value.first
                    }

                    is Result.Failure -> {
                        // The caller gets null before the error is reported, and nothing is stored
                        // or recorded for a failed page.
                        completion(null)
                        errorManager(
                            error = result.error,
                            notificationLevel = this.errorNotificationLevel
                        )
                        return@runManager
                    }
                }
                // store result
                if (!isEphemeralResultStoring) {
                    // With a limit of 25, a page of 10 marks the list finished, while a full page
                    // of 25 leaves it open, even if the next page turns out empty.
                    val isFinished = value.size < limit
                    storageManager.storeAsync {
                        // The last argument is true only for pages after the first.
                        it.updateContractorList(value, category, offset > 0)
                    }
                    // Example: offset 25 plus 10 items gives `loadedItems` 35; the reload time is
                    // refreshed only when loading from offset 0.
                    val newLife = ListLife(
                        loadedItems = offset + value.size,
                        allLoads = isFinished,
                        reloadTime = if (offset == 0) systemManager.timestamp else life.reloadTime
                    )
                    persistenceManager.setContractorCategoryListLife(category, newLife)
                }
                // call completion
                completion(value)
            }
        }
        // Stored after the call returns, so the callback's identity check depends on this
        // assignment happening before the response is handled on `runManager`.
        request = self
    }
}
