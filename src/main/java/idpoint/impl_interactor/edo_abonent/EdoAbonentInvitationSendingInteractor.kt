package idpoint.impl_interactor.edo_abonent

import idpoint.domain.edo.EdoAbonent
import idpoint.domain_interactor.edo_abonent.EdoAbonentInvitationSending
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

/**
 * Interactor for EDO invitation sending.
 *
 * @constructor Sets request manager, error manager, run manager.
 *
 * @param edoRequestManager Instance of EDO request manager.
 * @param errorManager Instance of error manager.
 * @param runManager Instance of run manager.
 */
internal class EdoAbonentInvitationSendingInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val runManager: RunManager
) : EdoAbonentInvitationSending {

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
        // A response arriving after this point no longer matches the stored handle and is ignored.
        request = null
    }


    /**
     * Sends invitation to EDO abonent.
     *
     * @param abonent Recipient abonent (see [EdoAbonent]).
     * @param completion Callback contains `true` if invitation sending succeeded. `false` if some error occurred.
     */
    override fun sendInvitation(
        abonent: EdoAbonent,
        completion: (Boolean) -> Unit
    ) {
        // Making request.
        isActive
        lateinit var request: AutoCloseable
        request = edoRequestManager.requests.persistents.sendAbonentInvitation(abonent) { result ->
            runManager {
                // Only the handle stored by the latest sendInvitation call may deliver; a
                // cancelled or replaced one returns here.
                if (request !== this.request) return@runManager
                // Cleared before completion, so isActive is false inside it and a new send from
                // there keeps its handle.
                this.request = null
                // true only when the result holds a non-null value; a failure yields false.
                completion(result.valueOrNull != null)
                errorManager(result.errorOrNull)
            }
        }
        // Storing the request.
        this.request = request
    }

}
