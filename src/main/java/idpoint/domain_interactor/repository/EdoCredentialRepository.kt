/*
 * Mutable store for EDO login requisites, an auth token and an inlined-account flag.
 */
package idpoint.domain_interactor.repository

import idpoint.domain.edo.EdoLoginAndPassword

interface EdoCredentialRepository {
    var edoRequisites: EdoLoginAndPassword?
    var edoAuthToken: String?
    var isEdoAccountInlined: Boolean
}
