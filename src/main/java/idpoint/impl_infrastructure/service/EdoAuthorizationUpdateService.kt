/*
 * Holds at most one EdoAuthorizationUpdate use case built from an assembler, and forwards update
 * requests and close to it. Each launch tears down the previous instance before building a new
 * one. It then links the new instance's authorization question to this service's handlers, so a
 * permitted update also asks to open an empty entity list.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.edo_authorization_update.EdoAuthorizationUpdate
import idpoint.impl_infrastructure.Service

class EdoAuthorizationUpdateService : Service {
    var needsEdoAuthorizationHandler: (() -> Boolean)? = null
    var needsOpenEntitiesHandler: ((entities: List<Entity>) -> Unit)? = null

    private var edoAuthorizationUpdate: EdoAuthorizationUpdate? = null


    override fun close() {
        edoAuthorizationUpdate?.close()
    }

    fun updateEdoAuthorization() {
        edoAuthorizationUpdate?.updateEdoAuthorization()
    }

    fun launchEdoAuthorizationUpdate(assembler: UseCaseAssembler?) {
        // Clearing the handler before closing stops the replaced instance from calling back into
        // this service through the old lambda.
        edoAuthorizationUpdate?.needsEdoAuthorizationHandler = null
        edoAuthorizationUpdate?.close()
        edoAuthorizationUpdate = null

        if(assembler == null) {
            return
        }

        val newEdoAuthorizationUpdate = assembler.assembleEdoAuthorizationUpdate() ?: return

        // The lambda yields null when no handler is set; a true answer also fires
        // needsOpenEntitiesHandler with an empty list, and the answer is returned unchanged.
        newEdoAuthorizationUpdate.needsEdoAuthorizationHandler = {
            needsEdoAuthorizationHandler?.invoke()?.also { permitUpdate ->
                if(permitUpdate) {
                    needsOpenEntitiesHandler?.invoke(listOf())
                }
            }
        }

        edoAuthorizationUpdate = newEdoAuthorizationUpdate
    }
}
