/*
 * Checks whether the device's stored registration code is still valid for a phone number, and
 * reports the result through one completion callback with true, false or null.
 * beginActivationChecking stores the callback and number, then runs checkRegistration. That call
 * either finishes at once when no code is stored, or starts a device-code check whose callback
 * completes with true or moves to the failed state. From the failed state, the repeat subcommand
 * re-runs the check, the activate subcommand completes with false, and cancel completes with null.
 * Substeps are pushed through updateSubstep; reset returns to idle, and close releases the
 * checker.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain_interactor.integrity.IntegrityDeviceCodeChecking
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep

class AuthorizationActivationCheckingSubprocess internal constructor(
    integrityDeviceCodeCheckingCtor: () -> IntegrityDeviceCodeChecking,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
) : AutoCloseable {

    /**
     * A null state means idle; REGISTRATION_CHECKING_FAILED is the only state in which repeat,
     * activate and cancel do anything.
     */
    private enum class State {
        REGISTRATION_CHECKING,
        REGISTRATION_CHECKING_FAILED,
    }


    
    private var state: State? = null
    private var completion: ((activated: Boolean?) -> Unit)? = null
    private var phoneNumber: String? = null
    


    /**
     * Optional listener for substeps; while it is null, substep changes are skipped without error.
     */
    var updateSubstep: ((AuthorizationActivationSubstep) -> Unit)? = null
    


    /**
     * Each dependency is built once from its factory at construction; only the device-code checker
     * is released in close.
     */
    private val deviceCodeChecking = integrityDeviceCodeCheckingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()



    override fun close() {
        deviceCodeChecking.close()
    }
    


    /**
     * Ignored unless idle, so a second call during a check or after a failure does not replace the
     * stored completion or number.
     */
    fun beginActivationChecking(phoneNumber: String, completion: (activated: Boolean?) -> Unit) {
        if (state != null) {
            return
        }

        this.completion = completion
        this.phoneNumber = phoneNumber
        checkRegistration()
    }

    /**
     * InputActivationCode and ConfirmPhone have no effect here; the other two subcommands act only
     * in the failed state.
     */
    fun handleActivateSubcommand(subcommand: AuthorizationActivateSubcommand) = when (subcommand) {
        is AuthorizationActivateSubcommand.InputActivationCode -> {
        }
        AuthorizationActivateSubcommand.ConfirmPhone -> {
        }
        AuthorizationActivateSubcommand.RepeatActivation -> {
            doRepeatActivationChecking()
        }
        AuthorizationActivateSubcommand.Activate -> {
            doActivate()
        }
    }
    


    /**
     * Acts only after a failed check; completing with null marks cancellation, distinct from the
     * false sent by doActivate.
     */
    fun cancel() {
        if (state != State.REGISTRATION_CHECKING_FAILED) {
            return
        }

        infrastructureRepository.log("Авторизация: отмена регистрации СКЗИ - логаут")
        // The callback is captured first because reset clears the field; invoking it after reset
        // leaves the object idle when the caller's code runs.
        val completion = this.completion
        reset()
        completion?.invoke(null)
    }

    /**
     * Clears the session and asks the checker to cancel any pending check.
     */
    fun reset() {
        state = null
        completion = null
        phoneNumber = null
        deviceCodeChecking.cancel()
    }



    private fun doRepeatActivationChecking() {
        if (state != State.REGISTRATION_CHECKING_FAILED) {
            return
        }

        // State is cleared first so the retry starts from idle, since checkRegistration itself
        // does not check state.
        state = null
        checkRegistration()
    }

    private fun doActivate() {
        if (state != State.REGISTRATION_CHECKING_FAILED) {
            return
        }

        val completion = this.completion
        reset()
        completion?.invoke(false)
    }

    private fun checkRegistration() {
        // With no stored code there is nothing to check, so the flow completes at once with false
        // and never enters the checking state.
        val registrationDeviceCode = lifecycleRepository.registrationDeviceCode
        if (registrationDeviceCode == null) {
            infrastructureRepository.log("Авторизация: регистрационный код устройства отсутствует")
            val completion = this.completion
            reset()
            completion?.invoke(false)
            return
        }

        infrastructureRepository.log("Авторизация: проверка регистрационного кода устройства")
        deviceCodeChecking.isActive
        // phoneNumber is always set by beginActivationChecking before this point and is kept in
        // the failed state, so the non-null assertion holds on retry too.
        deviceCodeChecking.checkDeviceCode(registrationDeviceCode, phoneNumber!!) { result ->
            when (result) {
                // A null result and a false result both land in the failed state, but they publish
                // different substeps (ActivationFailed versus ActivationNotConfirmed).
                null -> {

                    infrastructureRepository.log("Авторизация: не удалось проверить регистрационный код устройства")
                    state = State.REGISTRATION_CHECKING_FAILED
                    updateSubstep?.invoke(AuthorizationActivationSubstep.ActivationFailed)
                }
                true -> {
                    val completion = this.completion
                    reset()
                    completion?.invoke(true)
                }
                false -> {
                    infrastructureRepository.log("Авторизация: регистрационный код устройства не прошёл проверку")
                    state = State.REGISTRATION_CHECKING_FAILED
                    updateSubstep?.invoke(AuthorizationActivationSubstep.ActivationNotConfirmed)
                }
            }
        }

        state = State.REGISTRATION_CHECKING
        updateSubstep?.invoke(AuthorizationActivationSubstep.ActivationChecking)
    }
}
