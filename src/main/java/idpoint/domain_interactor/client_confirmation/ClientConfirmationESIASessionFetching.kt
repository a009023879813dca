package idpoint.domain_interactor.client_confirmation

import idpoint.domain_interactor.TaskInteractor

/**
 * Task of receiving a session from Ixberix
 */
interface ClientConfirmationESIASessionFetching : TaskInteractor {
    /**
     * Session from Ixberix
     * @param sessionUrl - start ESIA web/view page url
     * @param sessionIdentifier - identifier of an ESIA session.
     * ESIA session_id cookie must be received by opening sessionUrl web/view in ClientConfirmationESIAWebView.
     * How to use sessionIdentifier - see ESIASendCodeRequestData
     *
     */
    data class ESIASession(
        val sessionUrl: String,
        val sessionIdentifier: String
    )

    /**
     * Creating a new session from Ixberix
     */
    fun fetchESIASession(completion: (ESIASession?) -> Unit)
}
