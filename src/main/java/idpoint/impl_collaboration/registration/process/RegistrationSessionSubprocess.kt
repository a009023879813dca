/*
 * Runs the identification step of registration as a small state machine. begin checks for an
 * existing crypto session, and identify opens one with a password. A successful opening leads to
 * fetching environment info, which the user may view and then skip. Each step starts its
 * asynchronous operation first and only then sets state and notifies updateStateHandler, so every
 * callback asserts the state that was set after its call returned. An already open session, a null
 * environment-info result, or a skip all end in complete, which resets the process and then runs
 * the completion given to begin.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.InvalidPassword
import idpoint.domain_presentation.common.InvalidPasswordReason
import idpoint.domain_usecase.registration.RegistrationIdentificationState

class RegistrationSessionSubprocess(
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    cryptoSessionCheckingCtor: () -> CryptoSessionChecking,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    lifecycleRepositoryCtor: () -> LifecycleRepository
): AutoCloseable {

    /**
     * A null state means idle. CHECK and TOKEN wait for a crypto-session callback, PASSWORD waits
     * for identify, FETCH_ENVIRONMENT_INFO waits for the fetch and DISPLAY_ENVIRONMENT_INFO waits
     * for skipEnvironmentInfo.
     */
    private enum class State {
        CHECK,
        PASSWORD,
        TOKEN,
        FETCH_ENVIRONMENT_INFO,
        DISPLAY_ENVIRONMENT_INFO
    }

    var updateStateHandler: ((RegistrationIdentificationState) -> Unit)? = null

    private val accountEnvironmentInfoFetching = accountEnvironmentInfoFetchingCtor()
    private val cryptoSessionChecking = cryptoSessionCheckingCtor()
    private val cryptoSessionOpening = cryptoSessionOpeningCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()

    private var state: State? = null
    /**
     * This is set only while a run is in progress; reset clears it, so complete must read it
     * before resetting.
     */
    private var completion: (() -> Unit)? = null


    /**
     * Closes the three interactors; state and completion are left as they are.
     */
    override fun close() {
        accountEnvironmentInfoFetching.close()
        cryptoSessionChecking.close()
        cryptoSessionOpening.close()
    }

    fun begin(
        completion: () -> Unit
    ) {
        // A second begin while a run is active is ignored, and its completion is dropped.
        if (state != null) {
            return
        }
        this.completion = completion

        assert(
            !cryptoSessionChecking.isActive
        )
        // The callback asserts CHECK, which is assigned only after checkSession returns, so the
        // result is expected to arrive later rather than inside this call.
        cryptoSessionChecking.checkSession { result ->
            assert(state == State.CHECK)
            when (result) {
                is CryptoSessionChecking.Result.Closed -> {
                    state = State.PASSWORD
                    updateStateHandler?.let {
                        it(RegistrationIdentificationState.Password())
                    }
                }
                is CryptoSessionChecking.Result.Opened -> {
                    // An already open session skips both the password and environment-info steps
                    // and finishes at once.
                    lifecycleRepository.recoveryEncryptedPassword = result.encryptedPassword
                    complete()
                }
            }
        }
        // Listeners see Identification while the check runs, then Password() if the session turns
        // out to be closed.
        state = State.CHECK
        updateStateHandler?.let {
            it(RegistrationIdentificationState.Identification)
        }
    }

    fun identify(password: String) {
        // Ignored unless a password is awaited, for example a repeated call while TOKEN is still
        // pending.
        if (state != State.PASSWORD) {
            return
        }
        assert(
            !cryptoSessionOpening.isActive
        )
        cryptoSessionOpening.openSession(password) { result ->
            assert(state == State.TOKEN)
            when (result) {
                is CryptoSessionOpening.Result.Opened -> {
                    lifecycleRepository.recoveryEncryptedPassword = result.encryptedPassword
                    fetchEnvironmentInfo()
                }

                is CryptoSessionOpening.Result.InvalidPassword -> {
                    // Both failure kinds return to PASSWORD so identify can be called again. A
                    // wrong password carries InvalidPasswordReason.WRONG, while other failures
                    // carry the password with no reason.
                    state = State.PASSWORD
                    val invalid = InvalidPassword(password, InvalidPasswordReason.WRONG)
                    updateStateHandler?.let {
                        it(RegistrationIdentificationState.Password(invalid))
                    }
                }

                is CryptoSessionOpening.Result.Failure -> {
                    state = State.PASSWORD
                    val invalid = InvalidPassword(password)
                    updateStateHandler?.let {
                        it(RegistrationIdentificationState.Password(invalid))
                    }
                }
            }
        }
        state = State.TOKEN
        updateStateHandler?.let {
            it(RegistrationIdentificationState.Identification)
        }
    }

    /**
     * A no-op unless environment info is currently shown.
     */
    fun skipEnvironmentInfo() {
        if (state != State.DISPLAY_ENVIRONMENT_INFO) {
            return
        }
        complete()
    }

    /**
     * Returns to idle and cancels any pending operation without calling the completion.
     */
    fun reset() {
        state = null
        completion = null
        accountEnvironmentInfoFetching.cancel()
        cryptoSessionChecking.cancel()
        cryptoSessionOpening.cancel()
    }


    private fun fetchEnvironmentInfo() {
        assert(state == State.TOKEN)

        assert(
            !accountEnvironmentInfoFetching.isActive
        )
        accountEnvironmentInfoFetching.fetchEnvironmentInfo { result ->
            assert(state == State.FETCH_ENVIRONMENT_INFO)
            // A null result means there is nothing to show, so the process finishes without the
            // display step.
            if (result == null) {
                complete()
                return@fetchEnvironmentInfo
            }
            state = State.DISPLAY_ENVIRONMENT_INFO
            updateStateHandler?.let {
                it(RegistrationIdentificationState.EnvironmentInfo(result))
            }
        }
        state = State.FETCH_ENVIRONMENT_INFO
        updateStateHandler?.let {
            it(RegistrationIdentificationState.EnvironmentInfoFetching)
        }
    }

    /**
     * Reads completion before reset clears it, then calls it with state already null, so the
     * completion may start a new run with begin.
     */
    private fun complete() {
        val c = completion
        reset()
        c?.let { it() }
    }

}
