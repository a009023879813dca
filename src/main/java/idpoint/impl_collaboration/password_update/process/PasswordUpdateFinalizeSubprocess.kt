/*
 * Finalizes a password update in one of two ways. With no candidate, it restores app
 * identification at once from the stored TLS certificate and the EDO auth token. With a candidate,
 * it applies the candidate to the token asynchronously, saves the returned encrypted hash for
 * recovery, restores identification and waits in READY. Success is reported only when finish() is
 * then called. The nullable state field guards every entry point, and failure paths reset it to
 * null so finalize can run again.
 */
package idpoint.impl_collaboration.password_update.process

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateApplying
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.password_update.PasswordUpdateStep

/**
 * Подпроцесс завершения или отмены смены пароля.
 *
 * Держит собственное состояние применения кандидата и закрывает его при уничтожении.
 */
internal class PasswordUpdateFinalizeSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCandidateApplyingCtor: () -> CryptoCandidateApplying,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository
) : AutoCloseable {

    /**
     * Built once from its factory; it is the only member released by close.
     */
    private val candidateApplying = cryptoCandidateApplyingCtor()
    private val credentialRepository = credentialRepositoryCtor()
    private val edoCredentialRepository = edoCredentialRepositoryCtor()
    private val edoIdentificationRepository = edoIdentificationRepositoryCtor()
    private val identificationRepository = identificationRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()

    private enum class State { APPLY_CANDIDATE, READY, FINISHED }

    /**
     * null means idle, and finalize and stop act only from here. FINISHED blocks every later call,
     * while a failure returns to null.
     */
    private var state: State? = null

    /**
     * Set by finalize just before applyCandidate, which dereferences it with !!.
     */
    private var candidate: String? = null
    /**
     * Kept until finish or a failure reports the outcome; failure paths clear it before invoking
     * it, so it cannot fire twice from them.
     */
    private var completion: ((Boolean) -> Unit)? = null

    /** Обработчик обновления шага смены пароля. */
    var updateStep: ((PasswordUpdateStep) -> Unit)? = null

    override fun close() {
        candidateApplying.close()
    }

    /** Завершить процесс или применить подготовленного кандидата для нового токена. */
    fun finalize(candidate: String?, completion: (Boolean) -> Unit) {
        // Any non-null state, including READY, makes a repeat call a no-op that never invokes
        // completion.
        if (state != null) return
        // No candidate means no token change, so the call completes synchronously after only
        // restoring identification.
        if (candidate == null) {
            val tlsCertificate = credentialRepository.tlsCertificate
            if (tlsCertificate == null) {
                infrastructureRepository.log("Изменение пароля: tls-сертификат не найден")
                infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
                completion(false)
                return
            }
            // Re-establishes app identification from the credential stores: the certificate and
            // the EDO token.
            identificationRepository.identificationCertificate = tlsCertificate
            edoIdentificationRepository.setEdoIdentificationAuthToken(edoCredentialRepository.edoAuthToken)
            state = State.FINISHED
            completion(true)
            return
        }
        this.candidate = candidate
        this.completion = completion
        applyCandidate()
    }

    /** Прекратить процесс смены пароля. */
    fun stop(completion: (Boolean) -> Unit) {
        if (state != null) return
        // Stopping is reported as false and leaves the state FINISHED, so later finalize calls are
        // ignored.
        state = State.FINISHED
        completion(false)
    }

    /** Завершить процесс смены пароля, если он ожидает подтверждения. */
    fun finish() {
        // Only complete() sets READY, so on the candidate path this is the point where true is
        // delivered.
        if (state != State.READY) return
        state = State.FINISHED
        completion?.invoke(true)
    }

    private fun applyCandidate() {
        infrastructureRepository.log("Изменение пароля: применение пароля-кандидата в качестве пароля для токена")
        candidateApplying.isActive
        // The callback picks the outcome: Success stores the hash and goes on to complete(), while
        // Failure logs, resets state to null and delivers false.
        candidateApplying.apply(candidate!!, true) { result ->
            when (result) {
                is CryptoCandidateApplying.Result.Success -> {
                    // The hash of the newly applied password is kept in the lifecycle repository
                    // as the recovery password.
                    lifecycleRepository.recoveryEncryptedPassword = result.encryptedPasswordHash
                    complete()
                }
                CryptoCandidateApplying.Result.Failure -> {
                    infrastructureRepository.log("Изменение пароля: сбой при применении пароля-кандидата в качестве пароля для токена")
                    state = null
                    completion?.also {
                        completion = null
                        it(false)
                    }
                }
            }
        }
        state = State.APPLY_CANDIDATE
        // Reports the Completion step once applying has been started.
        updateStep?.invoke(PasswordUpdateStep.Completion)
    }

    private fun complete() {
        // Repeats the certificate check from finalize. Here, though, a missing certificate resets
        // state to null, so the whole finalize can be retried.
        val tlsCertificate = credentialRepository.tlsCertificate
        if (tlsCertificate == null) {
            infrastructureRepository.log("Изменение пароля: tls-сертификат не найден")
            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            state = null
            completion?.also {
                completion = null
                it(false)
            }
            return
        }
        identificationRepository.identificationCertificate = tlsCertificate
        edoIdentificationRepository.setEdoIdentificationAuthToken(edoCredentialRepository.edoAuthToken)
        // READY means the token has the new password and identification is restored; completion
        // waits for finish().
        state = State.READY
        updateStep?.invoke(PasswordUpdateStep.Ready)
    }
}
