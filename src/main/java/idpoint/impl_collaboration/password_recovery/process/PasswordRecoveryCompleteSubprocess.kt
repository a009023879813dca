/*
 * Finishes a password recovery locally. complete checks that a TLS certificate exists, installs it
 * as the identification certificate along with the EDO auth token, moves any stored candidate hash
 * into the lifecycle repository, deletes the recovery directory and clears the active-recovery
 * flag. The state moves from null to READY to COMPLETE, so complete runs once, reports the Ready
 * step and waits for finish to report success. reset re-arms the object for another run.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_common.helper.recoveryPasswordCandidateHashFile

////////////////////////////////////////////////////////////////////////

class PasswordRecoveryCompleteSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository
): AutoCloseable {

    /////////////////////////////////////////

    private val credentialRepository = credentialRepositoryCtor()
    private val edoCredentialRepository = edoCredentialRepositoryCtor()
    private val edoIdentificationRepository = edoIdentificationRepositoryCtor()
    private val identificationRepository = identificationRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()

    /////////////////////////////////////////

    private var completion: ((Boolean) -> Unit)? = null
    var updateStep: ((PasswordRecoveryStep) -> Unit)? = null
    /**
     * Nothing is released here, and the repositories are not closed by this object.
     */
    override fun close() = Unit

    /////////////////////////////////////////

    private enum class State {
        READY,
        COMPLETE,
    }

    /////////////////////////////////////////

    private var state: State? = null

    /////////////////////////////////////////

    fun complete(completion: (Boolean) -> Unit) {
        // State stays non-null after any earlier call until reset, so a repeated complete is
        // ignored along with its completion.
        if (state != null) return
        this.completion = completion

        // TLS certificate

        val tlsCertificate = credentialRepository.tlsCertificate
        // On a missing certificate the completion fires false right away and state becomes
        // COMPLETE, so a later finish does nothing until reset.
        if (tlsCertificate == null) {
            infrastructureRepository.log("Восстановление пароля: tls-сертификат и ключи отсутствуют")
            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            state = State.COMPLETE
            completion(false)
            return
        }
        identificationRepository.identificationCertificate = tlsCertificate
        edoIdentificationRepository.setEdoIdentificationAuthToken(
            edoCredentialRepository.edoAuthToken
        )

        // Recovery password

        val recoveryPasswordCandidateHashFile = try {
            // A missing or unreadable file and an empty one both give null, so the stored
            // encrypted password is left as it was instead of being overwritten with empty bytes.
            infrastructureRepository
                .recoveryPasswordCandidateHashFile
                .readBytes()
                .takeIf { it.isNotEmpty() }
        } catch (_: Throwable) { null }
        if (recoveryPasswordCandidateHashFile != null) {
            lifecycleRepository.recoveryEncryptedPassword = recoveryPasswordCandidateHashFile
        }

        // Delete recovery candidate

        try {
            // This runs after the read above, and errors are swallowed so cleanup can never stop
            // the flag from being cleared.
            infrastructureRepository.recoveryPasswordDirectory.deleteRecursively()
        } catch (_: Throwable) {}

        // Finish

        lifecycleRepository.isPasswordRecoveryActive = false
        // READY is set before updateStep fires, so a listener may call finish from inside the step
        // callback and have it accepted.
        state = State.READY
        updateStep?.invoke(PasswordRecoveryStep.Ready)
    }

    /////////////////////////////////////////

    fun finish() {
        // finish only acts after a successful complete; a second finish is ignored because state
        // is then COMPLETE.
        if (state != State.READY) return
        state = State.COMPLETE
        completion?.invoke(true)
    }

    /////////////////////////////////////////

    fun reset() {
        // Only the guard and callback are cleared; the certificate, token and flags set by
        // complete are not undone.
        state = null
        completion = null
    }

    /////////////////////////////////////////

}

////////////////////////////////////////////////////////////////////////
