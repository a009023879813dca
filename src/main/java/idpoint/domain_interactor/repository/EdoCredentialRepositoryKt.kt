/*
 * Clears EDO requisites and token, leaving isEdoAccountInlined as it is.
 */
package idpoint.domain_interactor.repository

fun EdoCredentialRepository.clearEdoCredential() {
    edoRequisites = null
    edoAuthToken = null
}
