/*
 * Copies the EDO credential choice into this authorization repository, either by setting the
 * inlined-account flag or by passing the stored requisites.
 */
package idpoint.impl_common.helper

import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository

/**
 * Sets EDO authorization in this object from the [credentialRepository].
 */
fun EdoAuthorizationRepository.setEdoAuthorization(credentialRepository: EdoCredentialRepository) {
    if (credentialRepository.isEdoAccountInlined) {
        setEdoInlinedAccountAuthorization(true)
    } else {
        // Requisites are read only for a non-inlined account.
        setEdoAuthorizationRequisites(credentialRepository.edoRequisites)
    }
}
