package idpoint.domain_interactor.account

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain_interactor.TaskInteractor

/** Task to create new account.
 * @param phoneNumber Authorization phone number.
 * @param organizationInfo Organization information for a new account.
 * @param completion Completion callback receiving account creation result.
 * */
interface AccountCreating : TaskInteractor {
	/**
	 * Organization info is keyed by request field, so each field has at most one value.
	 */
	fun createAccount(
		phoneNumber: String,
		organizationInfo: Map<IDPointCertificateRequestField, String>?,
		completion: (Boolean) -> Unit)
}
