package idpoint.domain_interactor.account_certificate

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_interactor.TaskInteractor

/** Task to register new account certificate.
 * @param certificate Certificate and keys to be registered.
 * @param completion Completion callback.
 * */
interface CertificateRegistration : TaskInteractor {
	/**
	 * Takes the same certificate type as AccountDeleting, and completion returns no value.
	 */
	fun registerCertificate(certificate: IDPointCertificate, completion: () -> Unit)
}
