/*
 * Collects a phone number and checks its registration status, finishing only when the number is
 * waiting for registration. beginPhoneReceiving moves from idle to PHONE_INPUT and shows the input
 * substep. inputPhone starts fetchStatus and shows the checking substep; the fetch callback then
 * either moves to BAD_PHONE with a substep naming the reason, or resets and hands the number to
 * the completion. From BAD_PHONE, repeatReceivePhone returns to input with the rejected number.
 * reset clears state and cancels the fetch; close releases the fetcher.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain_interactor.registration.RegistrationStatusFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authorization.AuthorizationPhoneSubstep

class AuthorizationPhoneSubprocess internal constructor(
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    registrationStatusFetchingCtor: () -> RegistrationStatusFetching,
) : AutoCloseable {

    /**
     * A null state means idle; each public method acts only in one state.
     */
    private enum class State {
        PHONE_INPUT,
        PHONE_CHECKING,
        BAD_PHONE,
    }


    
    private var state: State? = null
    private var completion: ((phoneNumber: String) -> Unit)? = null
    private var phoneNumber: String? = null
    


    var updateSubstep: ((AuthorizationPhoneSubstep) -> Unit)? = null
    


    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val registrationStatusFetching = registrationStatusFetchingCtor()



    override fun close() {
        registrationStatusFetching.close()
    }
    


    /**
     * Ignored unless idle, so the first completion stays in effect until reset.
     */
    fun beginPhoneReceiving(completion: (phoneNumber: String) -> Unit) {
        if (state != null) {
            return
        }

        this.completion = completion
        infrastructureRepository.log("Авторизация: ввод телефонного номера")

        state = State.PHONE_INPUT
        updateSubstep?.invoke(AuthorizationPhoneSubstep.PhoneInput())
    }
    
    /**
     * Acts only after a rejected number; the rejected number is passed into PhoneInput and the
     * stored copy is cleared.
     */
    fun repeatReceivePhone() {
        if (state != State.BAD_PHONE) {
            return
        }

        val phoneNumber = this.phoneNumber
        this.phoneNumber = null
        state = State.PHONE_INPUT
        updateSubstep?.invoke(AuthorizationPhoneSubstep.PhoneInput(phoneNumber))
    }

    /**
     * Accepted only in PHONE_INPUT, so a repeated call while a fetch is running is dropped.
     */
    fun inputPhone(phoneNumber: String) {
        if (state != State.PHONE_INPUT) {
            return
        }

        infrastructureRepository.log("Авторизация: проверка телефонного номера")
        registrationStatusFetching.isActive
        registrationStatusFetching.fetchStatus(phoneNumber) { result ->
            this.phoneNumber = phoneNumber

            when (result) {
                RegistrationStatusFetching.Result.UnknownPhoneNumber -> {
                    infrastructureRepository.log("Авторизация: введен незарегистрированный телефонный номер")

                    state = State.BAD_PHONE
                    updateSubstep?.invoke(AuthorizationPhoneSubstep.UnknownPhone(phoneNumber))
                }
                RegistrationStatusFetching.Result.AccountDeleted -> {
                    infrastructureRepository.log("Авторизация: аккаунт с указанным телефонным номером был удален")

                    state = State.BAD_PHONE
                    updateSubstep?.invoke(AuthorizationPhoneSubstep.AccountDeleted(phoneNumber))
                }
                // These three statuses are handled alike: the number is already registered, so a
                // new registration is refused.
                RegistrationStatusFetching.Result.Identified,
                RegistrationStatusFetching.Result.NonIdentified,
                RegistrationStatusFetching.Result.Identification -> {
                    infrastructureRepository.log("Авторизация: клиент с указанным телефонным номером был зарегистрирован ранее, новая регистрация недоступна")

                    state = State.BAD_PHONE
                    updateSubstep?.invoke(AuthorizationPhoneSubstep.RegistrationUnavailable(phoneNumber))
                }
                // Only this result finishes the subprocess; the completion is captured before
                // reset, which clears it.
                RegistrationStatusFetching.Result.WaitIdentification -> {
                    infrastructureRepository.log("Авторизация: телефонный номер проверен, необходимо выполнить регистрацию")

                    val completion = this.completion
                    reset()
                    completion?.invoke(phoneNumber)
                }
            }
        }

        state = State.PHONE_CHECKING
        updateSubstep?.invoke(AuthorizationPhoneSubstep.PhoneChecking)
    }
    
    /**
     * Returns to idle, drops the completion and stored number, and asks the fetcher to cancel any
     * pending request.
     */
    fun reset() {
        state = null
        completion = null
        phoneNumber = null
        registrationStatusFetching.cancel()
    }
}
