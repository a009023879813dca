/*
 * Aborts an active password recovery. interrupt reports the Interrupting step and reverts token
 * access through an internal PasswordRecoveryTokenSubprocess. It then sends an interrupt to the
 * server, deletes the recovery directory, clears the active flag and calls the completion. The
 * interrupting flag blocks re-entry until reset, which also cancels both nested operations. The
 * results of both asynchronous steps are ignored, so the interruption goes on whatever they
 * report.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordInterruptSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep

////////////////////////////////////////////////////////////////////////

class PasswordRecoveryInterruptSubprocess(
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    recoveryPasswordDecryptedPasswordFetchingCtor: () -> RecoveryPasswordDecryptedPasswordFetching,
    recoveryPasswordInterruptSendingCtor: () -> RecoveryPasswordInterruptSending,
    timeWaitingCtor: () -> TimeWaiting
): AutoCloseable {

    /////////////////////////////////////////

    private val tokenSubprocess = PasswordRecoveryTokenSubprocess(
        cryptoSessionClosingCtor,
        cryptoSessionOpeningCtor,
        infrastructureRepositoryCtor,
        recoveryPasswordDecryptedPasswordFetchingCtor,
        timeWaitingCtor,
    )
    /**
     * The factory is invoked here and again inside the token subprocess, so each holds whatever
     * instance its own call returns.
     */
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()
    private val recoveryPasswordInterruptSending = recoveryPasswordInterruptSendingCtor()

    /////////////////////////////////////////

    private var completion: (() -> Unit)? = null
    var updateStep: ((PasswordRecoveryStep) -> Unit)? = null
    /**
     * True from the start of interrupt until reset, and used as the re-entry guard.
     */
    private var interrupting: Boolean = false

    /////////////////////////////////////////

    override fun close() {
        tokenSubprocess.close()
        recoveryPasswordInterruptSending.close()
    }

    /////////////////////////////////////////

    fun interruptRecovery(completion: () -> Unit) {
        // A second call while an interruption runs is ignored, and its completion is dropped.
        if (interrupting) return
        this.completion = completion
        interrupt()
    }

    /////////////////////////////////////////

    fun reset() {
        interrupting = false
        completion = null
        // When reached from the final callback, both nested steps have already finished; any other
        // time it aborts them.
        tokenSubprocess.reset()
        recoveryPasswordInterruptSending.cancel()
    }

    /////////////////////////////////////////

    private fun interrupt() {
        interrupting = true
        updateStep?.invoke(PasswordRecoveryStep.Interrupting)
        // The revert result is discarded, so the interrupt is sent even if reverting failed.
        tokenSubprocess.revertTokenAccess { _ ->
            recoveryPasswordInterruptSending.isActive
            recoveryPasswordInterruptSending.sendInterrupt { _ ->
                assert(interrupting)
                try {
                    // Deletion errors are swallowed so the flag is still cleared and the
                    // completion still runs.
                    infrastructureRepository.recoveryPasswordDirectory.deleteRecursively()
                } catch (_: Throwable) {}
                lifecycleRepository.isPasswordRecoveryActive = false
                // The completion is captured before reset nulls it, and reset runs first so the
                // callback may begin another interruption.
                val c = completion
                this.reset()
                c?.invoke()
            }
        }
    }

    /////////////////////////////////////////

}

////////////////////////////////////////////////////////////////////////
