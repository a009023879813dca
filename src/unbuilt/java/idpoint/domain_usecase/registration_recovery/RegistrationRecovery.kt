package idpoint.domain_usecase.registration_recovery

import idpoint.domain_presentation.common.EntryPresenter

interface RegistrationRecovery : EntryPresenter {
    /**
     * Non-nullable function type, so reporting a step never needs a null check.
     */
    var stepObserver: ((RegistrationRecoveryStep) -> Unit)

    fun command(command: RegistrationRecoveryCommand)
}
