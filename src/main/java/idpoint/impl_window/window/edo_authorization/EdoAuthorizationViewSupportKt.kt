/*
 * Maps a domain step to its view state. A RequisitesInputing step yields prefilled login and
 * password models, both flagged with invalidRequisites, and every other step yields null.
 */
package idpoint.impl_window.window.edo_authorization

import idpoint.domain_usecase.edo_authorization.EdoAuthorizationStep
import idpoint.impl_window.common.common.TextInputModel

fun EdoAuthorizationStep.getViewSupport(): EdoAuthorizationViewSupport? {
    return when (this) {
        is EdoAuthorizationStep.RequisitesInputing -> EdoAuthorizationViewSupport.RequisitesInput(
            login = TextInputModel(requisites?.login, invalidRequisites),
            password = TextInputModel(requisites?.password, invalidRequisites),
        )

        else -> null
    }
}
