package idpoint.domain_usecase.registration_recovery

import idpoint.domain_presentation.common.EntryPresenter

interface RegistrationRecovery : EntryPresenter {
    /**
     * Nullable function type, so an observer can be cleared by assigning null.
     */
    var stepObserver: ((RegistrationRecoveryStep) -> Unit)?

    fun command(command: RegistrationRecoveryCommand)
}
