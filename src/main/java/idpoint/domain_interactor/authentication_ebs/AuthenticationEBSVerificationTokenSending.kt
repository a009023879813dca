/*
 * Sends a verification token and passes the resulting string, or null, to the callback.
 */
package idpoint.domain_interactor.authentication_ebs

import idpoint.domain_interactor.TaskInteractor

interface AuthenticationEBSVerificationTokenSending : TaskInteractor {

    fun sendVerificationToken(verificationToken: String, completion: (String?) -> Unit)
}
