/*
 * Drives entry of a passphrase candidate as a state machine. prepareCandidate starts it, the view
 * sends commands through handleCommand, and each private handler acts only in its expected state,
 * reports the next state through updateState and, once a confirmation matches, passes the
 * passphrase to the stored completion. There are two paths: manual entry with a length check and
 * repeated confirmation, and automatic generation followed by reception, confirmation and re-entry
 * for checking. reset returns the subprocess to idle and cancels generation, and close releases
 * the generator.
 */
package idpoint.impl_common.subprocess

import idpoint.domain_interactor.crypto_candidate.CryptoCandidateGenerating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.CandidateCommand
import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_presentation.common.InvalidPassword
import idpoint.domain_presentation.common.InvalidPasswordReason
import idpoint.domain_presentation.common.passwordMaximumLength
import idpoint.domain_presentation.common.passwordMinimumLength

// Подпроцесс ввода парольной фразы-кандидата.
internal class CandidateSubprocess(
    cryptoCandidateGeneratingCtor: () -> CryptoCandidateGenerating,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : AutoCloseable {

    // Генератор парольной фразы-кандидата.
    private val candidateGenerating = cryptoCandidateGeneratingCtor()

    // Инфраструктурный репозиторий.
    private val infrastructureRepository = infrastructureRepositoryCtor()

    // Обработчик нового состояния подпроцесса.
    var updateState: ((CandidateState) -> Unit)? = null

    // Ожидаемая парольная фраза-кандидат для подтверждения.
    private var candidate: String? = null

    // Обработчик завершения подготовки парольной фразы-кандидата.
    private var completion: ((String) -> Unit)? = null

    // Текущее состояние подпроцесса ввода парольной фразы-кандидата.
    private enum class State {
        INPUT_PASSWORD,
        CONFIRM_PASSWORD,
        GENERATION,
        RECEPTION,
        CONFIRMATION,
        CHECKING
    }

    /**
     * Null means idle. prepareCandidate refuses to start while this is non-null, so a second call
     * before reset or completion is ignored.
     */
    private var state: State? = null

    // Запуск ввода парольной фразы-кандидата.
    fun prepareCandidate(completion: (String) -> Unit) {
        if (state != null) {
            return
        }

        this.completion = completion

        infrastructureRepository.log("Пароль-кандидат: ввод нового пароля-кандидата")

        state = State.INPUT_PASSWORD
        updateState?.invoke(CandidateState.InputCandidate())
    }

    // Обработчик команды от представления.
    fun handleCommand(command: CandidateCommand) {
        // Commands that arrive in the wrong state are dropped silently by the handlers, and
        // SkipInfo does nothing here.
        when (command) {
            is CandidateCommand.InputCandidate -> inputCandidate(command.candidate)
            is CandidateCommand.ConfirmCandidate -> confirmCandidate(command.candidate)
            is CandidateCommand.RejectCandidate -> rejectCandidate()
            is CandidateCommand.GenerateAutoCandidate -> generateCandidate(command.inlined)
            is CandidateCommand.ReceiptAutoCandidate -> receiptAutoCandidate()
            is CandidateCommand.ConfirmAutoCandidate -> confirmAutoCandidate()
            is CandidateCommand.CheckAutoCandidate -> checkAutoCandidate(command.candidate)
            is CandidateCommand.SkipInfo -> return
        }
    }

    // Освобождение ресурсов.
    override fun close() {
        candidateGenerating.close()
    }

    // Сброс подпроцесса.
    fun reset() {
        // Besides external calls, this runs after every successful confirmation, so a finished
        // candidate leaves the subprocess idle and ready for prepareCandidate.
        state = null
        candidate = null
        completion = null
        candidateGenerating.cancel()
    }

    // Ввод парольной фразы-кандидата.
    private fun inputCandidate(candidate: String) {
        if (state != State.INPUT_PASSWORD) {
            return
        }

        // Lengths exactly at the minimum or maximum pass. An out-of-range value keeps
        // INPUT_PASSWORD and is sent back with its reason.
        if (candidate.length < String.passwordMinimumLength) {
            updateState?.invoke(CandidateState.InputCandidate(InvalidPassword(
                value = candidate,
                reason = InvalidPasswordReason.TOO_SHORT
            )))
            return
        } else if (candidate.length > String.passwordMaximumLength) {
            updateState?.invoke(CandidateState.InputCandidate(InvalidPassword(
                value = candidate,
                reason = InvalidPasswordReason.TOO_LONG
            )))
            return
        }

        // Kept so that confirmCandidate can compare the repeated entry against it.
        this.candidate = candidate
        state = State.CONFIRM_PASSWORD
        updateState?.invoke(CandidateState.ConfirmCandidate())
    }

    // Подтверждение парольной фразы-кандидата.
    private fun confirmCandidate(confirmedCandidate: String) {
        if (state != State.CONFIRM_PASSWORD) {
            return
        }

        // Проверка совпадения с первоначальной парольной фразой-кандидатом.
        if (confirmedCandidate != candidate) {
            updateState?.invoke(CandidateState.ConfirmCandidate(InvalidPassword(
                value = confirmedCandidate,
                reason = InvalidPasswordReason.DONT_MATCH
            )))
            return
        }

        candidate = null
        // The completion is copied to a local before reset clears the field, and it is invoked
        // last, so the callback sees an idle subprocess and may start a new preparation.
        val completion = completion
        reset()
        completion?.invoke(confirmedCandidate)
    }

    // Отмена предыдущего ввода парольной фразы-кандидата.
    private fun rejectCandidate() {
        // Going back to input is allowed from manual confirmation, from reception of a generated
        // candidate and from checking, but not during generation or auto confirmation. The stored
        // candidate is dropped.
        if (state != State.CONFIRM_PASSWORD && state != State.RECEPTION && state != State.CHECKING) {
            return
        }

        candidate = null

        infrastructureRepository.log("Пароль-кандидат: ввод нового пароля-кандидата")
        state = State.INPUT_PASSWORD
        updateState?.invoke(CandidateState.InputCandidate())
    }

    // Генерация парольной фразы-кандидата.
    private fun generateCandidate(inlined: Boolean) {
        if (state != State.INPUT_PASSWORD) {
            return
        }

        infrastructureRepository.log("Пароль-кандидат: генерация нового пароля-кандидата")
        candidateGenerating.isActive
        // On failure the callback returns to INPUT_PASSWORD. In inlined mode it also returns
        // there. Otherwise it stores the candidate and moves to RECEPTION.
        candidateGenerating.generate { candidate ->
            if (candidate == null) {
                infrastructureRepository.log("Пароль-кандидат: сбой при генерации пароля-кандидата")
                state = State.INPUT_PASSWORD
                updateState?.invoke(CandidateState.InputCandidate())
                return@generate
            }

            infrastructureRepository.log("Пароль-кандидат: сгенерирован новый пароль-кандидат")
            // In inlined mode the generated text is only sent back as the value of an
            // InvalidPassword without a reason and is not stored, so using it goes through the
            // manual length check and confirmation.
            if (inlined) {
                state = State.INPUT_PASSWORD
                updateState?.invoke(CandidateState.InputCandidate(InvalidPassword(candidate)))
                return@generate
            }

            // Сохранение сгенерированной парольной фразы-кандидата.
            val oldCandidate = this.candidate
            this.candidate = candidate

            state = State.RECEPTION
            updateState?.invoke(CandidateState.ReceiptAutoCandidate(candidate))
        }

        state = State.GENERATION
        updateState?.invoke(CandidateState.GenerateAutoCandidate)
    }

    // Получение парольной фразы-кандидата.
    private fun receiptAutoCandidate() {
        if (state != State.RECEPTION) {
            return
        }

        state = State.CONFIRMATION
        // The candidate is non-null here because RECEPTION is reached only after the generation
        // callback stores it, and the only handler that clears it from RECEPTION also leaves that
        // state.
        updateState?.invoke(CandidateState.ConfirmAutoCandidate(candidate!!))
    }

    // Подтверждение парольной фразы-кандидата.
    private fun confirmAutoCandidate() {
        if (state != State.CONFIRMATION) {
            return
        }

        // In CHECKING the user must type the generated candidate back, and checkAutoCandidate
        // compares it with the stored one.
        state = State.CHECKING
        updateState?.invoke(CandidateState.CheckAutoCandidate())
    }

    // Проверка записи парольной фразы-кандидата.
    private fun checkAutoCandidate(autoCandidate: String) {
        if (state != State.CHECKING) {
            return
        }

        // Проверка совпадения с первоначальной парольной фразой-кандидатом.
        if (autoCandidate != candidate) {
            // A mismatch keeps CHECKING, so the user can retry or reject and return to manual
            // input.
            updateState?.invoke(CandidateState.CheckAutoCandidate(InvalidPassword(
                value = autoCandidate,
                reason = InvalidPasswordReason.DONT_MATCH
            )))
            return
        }

        candidate = null
        val completion = completion
        reset()
        completion?.invoke(autoCandidate)
    }
}
