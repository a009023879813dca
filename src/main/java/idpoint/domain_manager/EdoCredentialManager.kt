/*
 * Holds a mutable Edo auth token and login requisites, both nullable.
 */
package idpoint.domain_manager

import idpoint.domain.edo.EdoLoginAndPassword

interface EdoCredentialManager {
    var edoAuthToken: String?
    var edoRequisites: EdoLoginAndPassword?
}
