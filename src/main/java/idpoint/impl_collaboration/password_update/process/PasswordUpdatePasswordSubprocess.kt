/*
 * Obtains the password candidate for a password update. prepareCandidate first clears app
 * identification, then reads a stored candidate and completes with Ready(candidate) if one exists.
 * If none is stored, it enters NEEDS_CHANGE and waits for the user. Confirming runs interactive
 * input through CandidateSubprocess, remembers the entered value and completes with it; cancelling
 * completes with Ready(null). Read or remember failures complete with Failure, and progress is
 * reported through updateSubstep.
 */
package idpoint.impl_collaboration.password_update.process

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateReading
import idpoint.domain_interactor.crypto_candidate.CryptoCandidateRemembering
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.CandidateCommand
import idpoint.domain_usecase.password_update.PasswordUpdateStep
import idpoint.impl_common.subprocess.CandidateSubprocess

/**
 * Подпроцесс получения и сохранения нового пароля-кандидата.
 *
 * Держит собственное состояние, операции кандидата и результат, а также закрывает все ресурсы при
 * уничтожении.
 */
internal class PasswordUpdatePasswordSubprocess(
    cryptoCandidateGeneratingCtor: () -> CryptoCandidateGenerating,
    cryptoCandidateReadingCtor: () -> CryptoCandidateReading,
    cryptoCandidateRememberingCtor: () -> CryptoCandidateRemembering,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : AutoCloseable {

    /**
     * Handles interactive candidate input. Its state changes are forwarded as Candidate substeps
     * by the init block, and it passes the entered string to rememberCandidate.
     */
    private val candidateSubprocess = CandidateSubprocess(
        cryptoCandidateGeneratingCtor = cryptoCandidateGeneratingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor
    )
    private val candidateReading = cryptoCandidateReadingCtor()
    private val candidateRemembering = cryptoCandidateRememberingCtor()
    private val edoIdentificationRepository = edoIdentificationRepositoryCtor()
    private val identificationRepository = identificationRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()

    /** Обработчик обновления подшага (параметров кандидата). */
    var updateSubstep: ((PasswordUpdateStep) -> Unit)? = null

    /* состояние ввода кандидата передаётся как подшаг */
    init {
        candidateSubprocess.updateState = {
            updateSubstep?.invoke(PasswordUpdateStep.Candidate(it))
        }
    }

    override fun close() {
        candidateSubprocess.close()
        candidateReading.close()
        candidateRemembering.close()
    }

    private enum class State { READ, NEEDS_CHANGE, CANDIDATE, REMEMBER }

    /**
     * null is idle and the only state in which prepareCandidate starts. Every terminal path sets
     * it back to null.
     */
    private var state: State? = null
    /**
     * Each result path takes and clears this before invoking it, so one preparation delivers at
     * most one result; reset drops it without calling it.
     */
    private var completion: ((Result) -> Unit)? = null

    /** Результат операции подпроцесса. */
    sealed interface Result {
        object Failure: Result
        /**
         * A null candidate means the change was cancelled; otherwise it holds either the stored
         * candidate or a newly remembered one.
         */
        @JvmInline value class Ready(val candidate: String? = null): Result
    }

    /** Подготовить пароль-кандидат. */
    fun prepareCandidate(completion: (Result) -> Unit) {
        if (state != null) return
        this.completion = completion
        infrastructureRepository.log("Изменение пароля: подготовка нового пароля-кандидата (сброшена идентификации приложения)")
        // Identification is cleared before any read, and this class never restores it on any
        // outcome.
        edoIdentificationRepository.setEdoIdentificationAuthToken(null)
        identificationRepository.identificationCertificate = null
        readCandidate()
    }

    /** Подтвердить изменение пароля. */
    fun confirmChangePassword() {
        if (state != State.NEEDS_CHANGE) return
        infrastructureRepository.log("Изменение пароля: ввод нового пароля-кандидата")
        state = State.CANDIDATE
        // rememberCandidate is passed as the callback and receives the candidate the user entered.
        candidateSubprocess.prepareCandidate(::rememberCandidate)
    }

    /** Отменить изменение пароля. */
    fun cancelChangePassword() {
        if (state != State.NEEDS_CHANGE) return
        state = null
        completion?.also {
            completion = null
            // Cancelling is not a failure: it yields Ready with no candidate.
            it(Result.Ready())
        }
    }

    /** Выполнить команду ввода пароля. */
    fun handleCandidateCommand(command: CandidateCommand) {
        // Forwarded in any state, leaving it to CandidateSubprocess whether the command applies.
        candidateSubprocess.handleCommand(command)
    }

    /** Сбросить состояние подпроцесса. */
    fun reset() {
        // Clears the state before cancelling, and never invokes the pending completion.
        state = null
        completion = null
        candidateSubprocess.reset()
        candidateReading.cancel()
        candidateRemembering.cancel()
    }

    /** Прочитать сохранённый пароль-кандидат. */
    private fun readCandidate() {
        candidateReading.isActive
        candidateReading.read {
            when (it) {
                is CryptoCandidateReading.Result.Success -> {
                    val candidate = it.candidate
                    // A successful read with no value means nothing is stored, so the process
                    // waits for confirm or cancel instead of completing.
                    if (candidate == null) {
                        state = State.NEEDS_CHANGE
                        updateSubstep?.invoke(PasswordUpdateStep.NeedsChangePassword)
                        return@read
                    }
                    state = null
                    completion?.also {
                        completion = null
                        it(Result.Ready(candidate))
                    }
                }
                CryptoCandidateReading.Result.Failure -> failure()
            }
        }
        // Marks the read as in progress and reports the Prepare substep once the read is started.
        state = State.READ
        updateSubstep?.invoke(PasswordUpdateStep.Prepare)
    }

    /** Запомнить пароль-кандидат. */
    private fun rememberCandidate(candidate: String) {
        candidateRemembering.isActive
        candidateRemembering.remember(candidate) {
            // false from remember becomes Failure; on true, Ready carries the same string that was
            // just saved.
            if (!it) {
                failure()
                return@remember
            }
            state = null
            completion?.also {
                completion = null
                it(Result.Ready(candidate)) /* новый пароль-кандидат */
            }
        }
        state = State.REMEMBER
        updateSubstep?.invoke(PasswordUpdateStep.Prepare)
    }

    /**
     * Shared by read and remember failures: it returns to idle and delivers Failure once.
     */
    private fun failure() {
        state = null
        completion?.also {
            completion = null
            it(Result.Failure)
        }
    }
}
