package idpoint.impl_interactor.edo_abonent

import idpoint.domain.edo.EdoAbonent
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_interactor.edo_abonent.EdoAbonentFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Interactor for EDO abonents fetching (see [EdoAbonent]).
 *
 * @constructor Sets request manager, error manager, run manager.
 *
 * @param edoRequestManager Instance of EDO request manager.
 * @param errorManager Instance of error manager.
 * @param runManager Instance of run manager.
 */
internal class EdoAbonentFetchingInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val runManager: RunManager
) : EdoAbonentFetching {

    // Current request.
    private var request: AutoCloseable? = null


    // ---------------------------------------- Public part ---------------------------------------- //

    /**
     * Checks if is active.
     *
     * @return `true` if request is running.
     */
    override val isActive: Boolean get() = request != null


    /**
     * Cancels interactor.
     */
    override fun cancel() {
        request?.close()
        // With the field cleared, a response that still arrives fails the identity check and is
        // ignored.
        request = null
    }


    /**
     * Fetches list of abonents.
     *
     * @param role User role. See [IDPointRole].
     * @param inn The user's taxpayer identification number.
     * @param kpp The code of the reason for registration with the IFTS.
     * @param completion List of abonents (see [EdoAbonent]). `null` if error occurred.
     */
    override fun fetchAbonents(
        role: IDPointRole,
        inn: String?,
        kpp: String?,
        completion: (List<EdoAbonent>?) -> Unit
    ) {
        // Making request.
        isActive
        lateinit var request: AutoCloseable
        // The callback reads this local, so it is declared lateinit first and holds the handle
        // returned by fetchAbonents.
        request = edoRequestManager.requests.persistents.fetchAbonents(role, inn, kpp) { result ->
            runManager {
                // A cancelled or superseded request no longer matches the stored handle, so its
                // result is discarded.
                if (request !== this.request) return@runManager
                // Cleared before completion so a fetch started inside the callback is not reset
                // afterwards.
                this.request = null
                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        // Storing the request.
        this.request = request
    }

}
