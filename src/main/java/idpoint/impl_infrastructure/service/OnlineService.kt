/*
 * Owns at most one running Online use case and rebuilds it on every launch. It relays that use
 * case's signout and scene-configuration requests to handlers set by the caller.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.online.Online
import idpoint.impl_infrastructure.Service

class OnlineService(
    val needsCheckSceneConfiguration: Boolean,
) : Service {

    private var online: Online? = null

    var needsChangeUserInterfaceSceneHandler: ((UserInterfaceSceneConfiguration) -> Unit)? = null
    var needsStopApplicationHandler: ((LogoutReason?) -> Unit)? = null

    override fun close() {
        online?.close()
    }

    fun launchOnlining(assembler: UseCaseAssembler?) {
        // The old instance's signout handler is detached before closing, so it can no longer reach
        // needsStopApplicationHandler.
        online?.needsSignoutHandler = null
        online?.close()
        online = null
        if (assembler == null) {
            return
        }
        val onlineUseCase = assembler.assembleOnline(!needsCheckSceneConfiguration)
        if (onlineUseCase == null) {
            return
        }
        // The handlers are read when each callback fires, so they may be assigned after launch. A
        // signout stops the application with no reason.
        onlineUseCase.needsSignoutHandler = {
            needsStopApplicationHandler?.invoke(null)
        }
        onlineUseCase.needsSceneConfigurationChangeHandler = {
            needsChangeUserInterfaceSceneHandler?.invoke(it)
        }
        online = onlineUseCase
    }

    /**
     * Returns null when nothing is online.
     */
    fun forceUserInterfaceSceneConfigurationChecking(): Unit? {
        return online?.forceSceneConfigurationChecking()
    }

}
