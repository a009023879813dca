/*
 * Runs the registration step that creates a crypto token. It is a state machine: handleCommand
 * receives CandidateCommand values, and each screen is reported through updateStepHandler.
 * beginCreateToken must run first, because every command handler checks the current State and
 * returns when it does not match. There are two routes to completion. In the first, the user types
 * a password twice and it goes to token creation. In the second, a password is generated, shown,
 * confirmed and then typed back to open a session. Both routes store the encrypted password in the
 * lifecycle repository and then invoke the stored completion.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.crypto_token.CryptoTokenCreating
import idpoint.domain_interactor.crypto_token.CryptoTokenCreatingAndPasswordGenerating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.CandidateCommand
import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_presentation.common.InvalidPassword
import idpoint.domain_presentation.common.InvalidPasswordReason
import idpoint.domain_presentation.common.passwordMaximumLength
import idpoint.domain_presentation.common.passwordMinimumLength
import idpoint.domain_usecase.registration.RegistrationStep

/**
 * Each constructor factory is called exactly once, while the fields below are initialised. close
 * releases the three crypto operations but leaves the two repositories alone.
 */
class RegistrationTokenSubprocess(
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    cryptoTokenCreatingCtor: () -> CryptoTokenCreating,
    cryptoTokenCreatingAndPasswordGeneratingCtor: () -> CryptoTokenCreatingAndPasswordGenerating,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository
) : AutoCloseable {
    /**
     * Receives every step to display. While it is null, the state still changes but the steps are
     * dropped.
     */
    var updateStepHandler: ((RegistrationStep) -> Unit)? = null

    private val cryptoSessionOpening = cryptoSessionOpeningCtor()
    private val cryptoTokenCreating = cryptoTokenCreatingCtor()
    private val cryptoTokenCreatingAndPasswordGenerating =
        cryptoTokenCreatingAndPasswordGeneratingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()

    /**
     * Stored by beginCreateToken and invoked once a token is created or a session opens. reset
     * clears it, so a result that still arrives after reset invokes nothing.
     */
    private var completion: (() -> Unit)? = null

    /**
     * Null means not started, or reset. Each handler compares this value first and ignores any
     * command outside its expected state.
     */
    private var state: State? = null
    /**
     * Holds the typed password between input and confirmation, or the generated password from
     * reception until it is displayed for confirmation.
     */
    private var candidate: String? = null

    /**
     * Starts only from a null state. A repeated call, including one after COMPLETE, is ignored
     * until reset.
     */
    fun beginCreateToken(completion: () -> Unit) {
        if (state != null) {
            return
        }
        this.completion = completion
        state = State.INFO
        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.Info))
    }

    /**
     * Dispatches each command. The target method decides from the current state whether to act, so
     * a command that arrives out of order has no effect.
     */
    fun handleCommand(command: CandidateCommand) {
        when (command) {
            is CandidateCommand.SkipInfo -> skipInfo()
            is CandidateCommand.InputCandidate -> inputCandidate(command.candidate)
            is CandidateCommand.ConfirmCandidate -> confirmCandidate(command.candidate)
            is CandidateCommand.RejectCandidate -> rejectCandidate()
            is CandidateCommand.GenerateAutoCandidate -> createTokenAndGenerateAutoCandidate(command.inlined)
            is CandidateCommand.ReceiptAutoCandidate -> receiptAutoCandidate()
            is CandidateCommand.ConfirmAutoCandidate -> confirmAutoCandidate()
            is CandidateCommand.CheckAutoCandidate -> checkAutoCandidate(command.candidate)
        }
    }

    /**
     * Closes the three crypto operations without changing the state.
     */
    override fun close() {
        cryptoSessionOpening.close()
        cryptoTokenCreating.close()
        cryptoTokenCreatingAndPasswordGenerating.close()
    }

    /**
     * Returns to the not-started state and cancels any pending crypto request. updateStepHandler
     * keeps its value, so a later beginCreateToken reports steps to the same handler.
     */
    fun reset() {
        state = null
        completion = null
        cryptoSessionOpening.cancel()
        cryptoTokenCreating.cancel()
        cryptoTokenCreatingAndPasswordGenerating.cancel()
    }

    private fun skipInfo() {
        if (state != State.INFO) {
            return
        }
        infrastructureRepository.log("Регистрация: ожидание ввода пользовательского пароля для создания токена")
        state = State.INPUT_PASSWORD
        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate()))
    }

    private fun inputCandidate(candidate: String) {
        if (state != State.INPUT_PASSWORD) {
            return
        }
        // Length is counted in chars. A value below passwordMinimumLength is rejected as TOO_SHORT
        // before the upper bound is checked. The state stays INPUT_PASSWORD, so the user can
        // simply retry.
        if (candidate.count() < String.passwordMinimumLength) {
            val password = InvalidPassword(candidate, InvalidPasswordReason.TOO_SHORT)
            updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate(password)))
            return
        }
        if (candidate.count() > String.passwordMaximumLength) {
            val password = InvalidPassword(candidate, InvalidPasswordReason.TOO_LONG)
            updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate(password)))
            return
        }

        // Kept only for the comparison in confirmCandidate.
        this.candidate = candidate
        state = State.CONFIRM_PASSWORD
        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.ConfirmCandidate()))
    }

    private fun confirmCandidate(confirmedCandidate: String) {
        if (state != State.CONFIRM_PASSWORD) {
            return
        }
        // On a mismatch the state stays CONFIRM_PASSWORD and the stored candidate is kept. The
        // user may then retry the confirmation or reject it to start over.
        if (confirmedCandidate != candidate) {
            val password = InvalidPassword(confirmedCandidate, InvalidPasswordReason.DONT_MATCH)
            updateStepHandler?.invoke(
                RegistrationStep.Candidate(
                    CandidateState.ConfirmCandidate(
                        password
                    )
                )
            )
            return
        }

        candidate = null // isn't needed anymore
        // The confirmed value is passed straight on, because the field has just been cleared.
        createToken(confirmedCandidate)
    }

    /**
     * Accepted from the typed-password confirmation and from the two generated-password screens
     * where the user can give up on the candidate.
     */
    private fun rejectCandidate() {
        if (state != State.CONFIRM_PASSWORD &&
            state != State.RECEPTION &&
            state != State.CHECKING
        ) {
            return
        }
        candidate = null // isn't needed anymore
        infrastructureRepository.log("Регистрация: ввод нового пароля-кандидата")
        state = State.INPUT_PASSWORD
        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate()))
    }

    private fun receiptAutoCandidate() {
        if (state != State.RECEPTION) {
            return
        }
        state = State.CONFIRMATION
        // The only assignment of RECEPTION comes right after candidate is set, in the non-inlined
        // branch of createTokenAndGenerateAutoCandidate, so candidate is non-null here.
        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.ConfirmAutoCandidate(candidate!!)))
    }

    private fun confirmAutoCandidate() {
        if (state != State.CONFIRMATION) {
            return
        }
        state = State.CHECKING
        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.CheckAutoCandidate()))
    }

    private fun checkAutoCandidate(autoCandidate: String) {
        if (state != State.CHECKING) {
            return
        }
        // The typed-back text is not compared here. Whether it is correct is decided by trying to
        // open the session with it.
        openSession(autoCandidate)
    }

    private fun createToken(password: String) {
        infrastructureRepository.log("Регистрация: создание токена с пользовательским паролем")
        cryptoTokenCreating.isActive
        // The result callback moves the state on. The CREATE_TOKEN state and the token-creation
        // screen below are set after the call that issues the request.
        cryptoTokenCreating.createToken(
            password,
            { result ->
                when (result) {
                    is CryptoTokenCreating.Result.Failure -> {
                        infrastructureRepository.log("Регистрация: сбой при создании токена с пользовательским паролем")
                        state = State.INPUT_PASSWORD
                        // On failure the user returns to input, with the rejected password
                        // attached and no reason given.
                        val password = InvalidPassword(password)
                        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate(password)))
                    }
                    is CryptoTokenCreating.Result.Success -> {
                        // The encrypted password is stored before completion runs, so it is
                        // already in place for the completion.
                        lifecycleRepository.recoveryEncryptedPassword = result.encryptedPassword
                        infrastructureRepository.log("Регистрация: токен с пользовательским паролем успешно создан, открыт и готов к работе")
                        state = State.COMPLETE
                        completion?.invoke()
                    }
                }
            }
        )

        state = State.CREATE_TOKEN
        updateStepHandler?.invoke(RegistrationStep.TokenCreation())
    }

    private fun createTokenAndGenerateAutoCandidate(inlinedAutoCandidate: Boolean) {
        // Accepted from any started state except while a crypto request is pending (CREATE_TOKEN,
        // OPEN_SESSION) or after COMPLETE. This also allows switching away from the typed-password
        // screens.
        if (state == null ||
            state == State.CREATE_TOKEN ||
            state == State.OPEN_SESSION ||
            state == State.COMPLETE
        ) {
            return
        }
        infrastructureRepository.log("Регистрация: создание токена с автоматически сгененрированным паролем")
        cryptoTokenCreatingAndPasswordGenerating.isActive
        cryptoTokenCreatingAndPasswordGenerating.createToken(
            { candidate ->
                when (candidate) {
                    // A null candidate means generation failed, and the user falls back to typing
                    // a password.
                    null -> {
                        infrastructureRepository.log("Регистрация: сбой при создании токена")
                        state = State.INPUT_PASSWORD
                        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate()))
                    }
                    else -> {
                        infrastructureRepository.log("Регистрация: сгенерирован новый пароль-кандидат")
                        // In the inlined case, the generated value is handed to the input screen
                        // wrapped in InvalidPassword with no reason, and the typed-password route
                        // continues from INPUT_PASSWORD. Otherwise the value is stored for the
                        // reception, confirmation and checking screens.
                        if (inlinedAutoCandidate) {
                            state = State.INPUT_PASSWORD
                            updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.InputCandidate(InvalidPassword(candidate))))
                        } else {
                            this.candidate = candidate
                            state = State.RECEPTION
                            updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.ReceiptAutoCandidate(candidate)))
                        }
                    }
                }
            }
        )

        // autoCandidate = true marks this token-creation screen as part of the generated-password
        // route.
        state = State.CREATE_TOKEN
        updateStepHandler?.invoke(RegistrationStep.TokenCreation(autoCandidate = true))
    }

    private fun openSession(autoPassword: String) {
        infrastructureRepository.log("Регистрация: открытие токена новым сгенерированным паролем")
        cryptoSessionOpening.isActive
        cryptoSessionOpening.openSession(
            autoPassword,
            { result ->
                when (result) {
                    is CryptoSessionOpening.Result.Opened -> {
                        // As with typed-password creation, the encrypted password is saved before
                        // completion is invoked.
                        lifecycleRepository.recoveryEncryptedPassword = result.encryptedPassword
                        infrastructureRepository.log("Регистрация: токен открыт и готов к работе")
                        state = State.COMPLETE
                        completion?.invoke()
                    }
                    is CryptoSessionOpening.Result.InvalidPassword -> {
                        // Both failure results return to CHECKING so the user can type the
                        // password again. A wrong password is marked DONT_MATCH, while a general
                        // failure carries no reason.
                        infrastructureRepository.log("Регистрация: при открытии токена указан неверный пароль")
                        state = State.CHECKING
                        val password = InvalidPassword(autoPassword, InvalidPasswordReason.DONT_MATCH)
                        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.CheckAutoCandidate(password)))
                    }
                    is CryptoSessionOpening.Result.Failure -> {
                        infrastructureRepository.log("Регистрация: сбой при открытии токена")
                        state = State.CHECKING
                        val password = InvalidPassword(autoPassword)
                        updateStepHandler?.invoke(RegistrationStep.Candidate(CandidateState.CheckAutoCandidate(password)))
                    }
                }
            }
        )

        // OPEN_SESSION keeps further generation requests out while the session opens. The screen
        // reuses the plain token-creation step.
        state = State.OPEN_SESSION
        updateStepHandler?.invoke(RegistrationStep.TokenCreation())
    }

    /**
     * CREATE_TOKEN and OPEN_SESSION mark a pending crypto request, INFO through CHECKING are user
     * screens, and COMPLETE stays in place until reset.
     */
    private enum class State {
        INFO, INPUT_PASSWORD, CONFIRM_PASSWORD, RECEPTION, CONFIRMATION, CHECKING, CREATE_TOKEN, OPEN_SESSION, COMPLETE,
    }
}
