/*
 * Runs a device activation as a chain of asynchronous steps: phone confirmation, computing
 * registration requisites, sending them to the server, taking a code typed by the user, computing
 * a registration code from it, fetching the server's code and comparing the two, then fetching a
 * token. beginActivation must come first, and the user's subcommands then move the chain forward.
 * Each step starts an operation with a callback and then sets state to that step's waiting value.
 * Each callback checks that value and either starts the next step or sets REGISTRATION_FAILURE.
 * Progress goes to updateSubstep, and the final token or null goes once to the stored completion,
 * after reset.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_interactor.integrity.IntegrityRegistrationCodeCalculating
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.registration.RegistrationCodeFetching
import idpoint.domain_interactor.registration.RegistrationRequisitesSending
import idpoint.domain_interactor.registration.RegistrationTokenFetching
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.ActivationCodeUnavailableReason.ATTEMPTS_NUMBER_EXCEEDED
import idpoint.domain_presentation.common.ActivationCodeUnavailableReason.CODE_EXPIRED
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand.Activate
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand.ConfirmPhone
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand.InputActivationCode
import idpoint.domain_usecase.authorization.AuthorizationActivateSubcommand.RepeatActivation
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep.Activation
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep.ActivationCode
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep.ActivationCodeUnavailable
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep.ActivationFailed
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep.ActivationNotConfirmed
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep.PhoneConfirmation

/**
 * Each factory is called exactly once, while the fields below are initialised, so every dependency
 * is created together with the subprocess and kept for its lifetime.
 */
class AuthorizationActivationSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integrityRegistrationCodeCalculatingCtor: () -> IntegrityRegistrationCodeCalculating,
    integrityRegistrationRequisitesCalculatingCtor: () -> IntegrityRegistrationRequisitesCalculating,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    registrationCodeFetchingCtor: () -> RegistrationCodeFetching,
    registrationRequisitesSendingCtor: () -> RegistrationRequisitesSending,
    registrationTokenFetchingCtor: () -> RegistrationTokenFetching
) : AutoCloseable {
    
    private val credentialRepository = credentialRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()
    /**
     * Only these five operation objects are cancelled by reset and closed by close. The three
     * repositories are used but never released here.
     */
    private val registrationCodeCalculating = integrityRegistrationCodeCalculatingCtor()
    private val registrationCodeFetching = registrationCodeFetchingCtor()
    private val registrationRequisitesCalculating = integrityRegistrationRequisitesCalculatingCtor()
    private val registrationRequisitesSending = registrationRequisitesSendingCtor()
    private val registrationTokenFetching = registrationTokenFetchingCtor()

    
    /**
     * Null means idle. beginActivation is accepted only in that case, and reset returns the
     * subprocess to it.
     */
    private var state: State? = null
    /**
     * Cleared by reset before it is invoked, so each run reports at most once: a token on success,
     * null on cancel or on an empty token for a user without credentials.
     */
    private var completion: ((String?) -> Unit)? = null
    private var phoneNumber: String? = null
    /**
     * Set only after the server accepts the requisites. The code, code-fetch and token steps read
     * it with !!, so they rely on that earlier success.
     */
    private var registrationRequisites: IDPointRegistrationRequisites? = null
    
    
    /**
     * CONFIRM_PHONE and INPUT_CODE wait for the user. The RECEIVE, SEND and FETCH values mark an
     * operation in flight. REGISTRATION_FAILURE waits for RepeatActivation or cancel.
     */
    private enum class State {
        CONFIRM_PHONE,
        REGISTRATION_REQUISITES_RECEIVE,
        REGISTRATION_REQUISITES_SEND,
        INPUT_CODE,
        REGISTRATION_CODE_RECEIVE,
        REGISTRATION_CODE_FETCH,
        REGISTRATION_TOKEN_FETCH,
        REGISTRATION_FAILURE
    }
    
    /**
     * When null, substep changes are simply not reported. The state machine still advances.
     */
    var updateSubstep: ((AuthorizationActivationSubstep) -> Unit)? = null
    
    
    /**
     * Releases the operations but leaves state and completion untouched, so a pending completion
     * is never called.
     */
    override fun close() {
        registrationCodeCalculating.close()
        registrationCodeFetching.close()
        registrationRequisitesCalculating.close()
        registrationRequisitesSending.close()
        registrationTokenFetching.close()
    }
    
    
    fun beginActivation(phoneNumber: String, completion: (token: String?) -> Unit) {
        // A second call during a run is ignored rather than restarting it. Call reset first to
        // begin again.
        if (state != null) return
        
        this.phoneNumber = phoneNumber
        this.completion = completion
        
        state = State.CONFIRM_PHONE
        updateSubstep?.invoke(PhoneConfirmation(phoneNumber))
    }
    
    /**
     * Each handler checks state itself, so a subcommand that arrives at the wrong moment does
     * nothing. Activate is accepted but has no effect here.
     */
    fun handleActivateSubcommand(subcommand: AuthorizationActivateSubcommand) = when (subcommand) {
        Activate -> {}
        ConfirmPhone -> receiveRegistrationRequisites()
        is InputActivationCode -> inputActivationCode(subcommand.code)
        RepeatActivation -> repeatActivation()
    }
    
    private fun repeatActivation() {
        // Keeps phoneNumber and completion from the failed run but drops the requisites. The next
        // ConfirmPhone therefore calculates fresh ones, and a new session starts.
        if (state != State.REGISTRATION_FAILURE) return
        
        registrationRequisites = null
        
        state = State.CONFIRM_PHONE
        updateSubstep?.invoke(PhoneConfirmation(phoneNumber!!))
    }
    
    private fun inputActivationCode(code: String) {
        // Codes are accepted only while waiting for input. An InvalidRemoteRand result puts state
        // back to INPUT_CODE, so the user can try again.
        if (state != State.INPUT_CODE) return
        
        receiveRegistrationCode(remoteRand = code)
    }
    
    fun cancel() {
        // Cancelling is allowed only while waiting on the user. During any step with an operation
        // in flight the call is ignored.
        if (state != State.INPUT_CODE && state != State.REGISTRATION_FAILURE) return
        
        infrastructureRepository.log("Авторизация: отмена регистрации СКЗИ - логаут")
        
        // Copied first because reset clears the field. The callback then runs with the subprocess
        // already idle, so it may safely call beginActivation again.
        val completion = completion
        reset()
        completion?.invoke(null)
    }
    
    /**
     * Public and silent: it cancels any operation in flight without invoking completion. cancel
     * and the success paths use it before reporting.
     */
    fun reset() {
        state = null
        completion = null
        phoneNumber = null
        registrationRequisites = null
        
        registrationCodeCalculating.cancel()
        registrationCodeFetching.cancel()
        registrationRequisitesCalculating.cancel()
        registrationRequisitesSending.cancel()
        registrationTokenFetching.cancel()
    }
    
    
    private fun receiveRegistrationRequisites() {
        if (state != State.CONFIRM_PHONE) return
        
        infrastructureRepository.log("Авторизация: вычисление реквизитов для регистрации СКЗИ")
        
        val phoneNumber = phoneNumber!!
        // The operation must be idle before a new request. Because state is checked first, a
        // repeated ConfirmPhone cannot reach here while a calculation is running.
        assert(!registrationRequisitesCalculating.isActive)
        // A null result counts as failure. Otherwise the requisites go straight to sending,
        // without user input.
        registrationRequisitesCalculating.calculateRegistrationRequisites(
            phoneNumber = phoneNumber,
            completion = {
                assert(state == State.REGISTRATION_REQUISITES_RECEIVE)
                
                it ?: run {
                    infrastructureRepository.log("Авторизация: сбой при вычислении реквизитов для регистрации СКЗИ")
                    
                    state = State.REGISTRATION_FAILURE
                    updateSubstep?.invoke(ActivationFailed)
                    return@calculateRegistrationRequisites
                }
                sendRegistrationRequisites(it)
            }
        )
        
        // State changes only after the request is issued, so the completion must arrive after this
        // method returns; otherwise its assertion would see CONFIRM_PHONE.
        state = State.REGISTRATION_REQUISITES_RECEIVE
        updateSubstep?.invoke(Activation)
    }
    
    /**
     * Called only from the requisites callback, while the state is still
     * REGISTRATION_REQUISITES_RECEIVE.
     */
    private fun sendRegistrationRequisites(requisites: IDPointRegistrationRequisites) {
        assert(state == State.REGISTRATION_REQUISITES_RECEIVE)
        
        infrastructureRepository.log("Авторизация: отправка реквизитов для регистрации СКЗИ на сервер регистрации")
        
        assert(!registrationRequisitesSending.isActive)
        // When the server reports success, the requisites are stored and ActivationCode is shown
        // with no code, no error and a dispatcher target built from the new session handle.
        registrationRequisitesSending.sendRegistrationRequisites(
            registrationRequisites = requisites,
            completion = {
                assert(state == State.REGISTRATION_REQUISITES_SEND)
                
                if (!it) {
                    infrastructureRepository.log("Авторизация: сбой при отправке реквизитов для регистрации СКЗИ на сервер регистрации")
                    
                    state = State.REGISTRATION_FAILURE
                    updateSubstep?.invoke(ActivationFailed)
                    return@sendRegistrationRequisites
                }
                
                registrationRequisites = requisites
                
                state = State.INPUT_CODE
                updateSubstep?.invoke(
                    ActivationCode(
                        phoneNumber = requisites.phoneNumber,
                        code = null,
                        isCodeInvalid = false,
                        autoinformer = IDPointDispatcherTarget.Registration(requisites.sessionHandle)
                    )
                )
            }
        )
        
        // No substep update here, because Activation is already shown from the previous step.
        state = State.REGISTRATION_REQUISITES_SEND
    }
    
    
    /**
     * remoteRand is the code the user typed. It is passed on unchanged for local calculation and
     * kept so it can be shown again if the server rejects it.
     */
    private fun receiveRegistrationCode(remoteRand: String) {
        assert(state == State.INPUT_CODE)
        
        infrastructureRepository.log("Авторизация: вычисление кода для регистрации СКЗИ")
            
        val requisites = registrationRequisites!!
        assert(!registrationCodeCalculating.isActive)
        // The result is destructured into two byte arrays. The hash goes to the server, and the
        // other array is compared with the code the server returns.
        registrationCodeCalculating.calculateRegistrationCode(
            requisites = requisites,
            remoteRand = remoteRand,
            completion = {
                assert(state == State.REGISTRATION_CODE_RECEIVE)
                
                it ?: run {
                    infrastructureRepository.log("Авторизация: сбой при вычислении кода для регистрации СКЗИ")
                    
                    state = State.REGISTRATION_FAILURE
                    updateSubstep?.invoke(ActivationFailed)
                    return@calculateRegistrationCode
                }
                
                val (remoteRandHash, receivingRegistrationCode) = it
                fetchRegistrationCode(
                    remoteRand = remoteRand,
                    remoteRandHash = remoteRandHash,
                    receivingRegistrationCode = receivingRegistrationCode
                )
            }
        )
        
        // Activation replaces the code-entry screen while the calculation and the fetch run.
        state = State.REGISTRATION_CODE_RECEIVE
        updateSubstep?.invoke(Activation)
    }
    
    private fun fetchRegistrationCode(
        remoteRand: String,
        remoteRandHash: ByteArray, receivingRegistrationCode: ByteArray
    ) {
        assert(state == State.REGISTRATION_CODE_RECEIVE)
        
        infrastructureRepository.log("Авторизация: получение кода регистрации СКЗИ с сервера")
        
        // Only the hash and the session handle are sent. The computed code stays local.
        val requisites = registrationRequisites!!
        assert(!registrationCodeFetching.isActive)
        registrationCodeFetching.fetchRegistrationCode( // код c сервера
            remoteRandHash = remoteRandHash,
            sessionHandle = requisites.sessionHandle,
            completion = {
                assert(state == State.REGISTRATION_CODE_FETCH)
                
                when (it) {
                    is RegistrationCodeFetching.Result.Code ->
                        if (it.value contentEquals receivingRegistrationCode)
                            // contentEquals compares element by element: [1, 2] matches [1, 2],
                            // whereas == on two ByteArray objects compares identity. Only an exact
                            // match continues to the token.
                            fetchRegistrationToken()
                        else {
                            infrastructureRepository.log("Авторизация: полученный код регистрации СКЗИ не совпадает с вычисленным")
                            
                            state = State.REGISTRATION_FAILURE
                            updateSubstep?.invoke(ActivationNotConfirmed)
                        }
                        
                    // A recoverable case: the typed code is put back into the screen with
                    // isCodeInvalid set, and INPUT_CODE accepts a new attempt in the same session.
                    RegistrationCodeFetching.Result.InvalidRemoteRand -> {
                        infrastructureRepository.log("Авторизация: передан неверный СМС-код для регистрации СКЗИ")
                        
                        state = State.INPUT_CODE
                        updateSubstep?.invoke(
                            ActivationCode(
                                phoneNumber = requisites.phoneNumber,
                                code = remoteRand,
                                isCodeInvalid = true,
                                autoinformer = IDPointDispatcherTarget.Registration(requisites.sessionHandle)
                            )
                        )
                    }
                    // Terminal for this session. Only RepeatActivation, which starts over from
                    // phone confirmation, or cancel leads out of it.
                    RegistrationCodeFetching.Result.RemoteRandExpired -> {
                        infrastructureRepository.log("Авторизация: время действия СМС-кода для регистрации СКЗИ истекло")
                        
                        state = State.REGISTRATION_FAILURE
                        updateSubstep?.invoke(ActivationCodeUnavailable(CODE_EXPIRED))
                    }
                    // Handled like expiry, but with a different reason, so the screen can explain
                    // why no further code can be entered.
                    RegistrationCodeFetching.Result.TooMuchAttempts -> {
                        infrastructureRepository.log("Авторизация: слишком много попыток передачи СМС-кода для регистрации СКЗИ")
                        
                        state = State.REGISTRATION_FAILURE
                        updateSubstep?.invoke(ActivationCodeUnavailable(ATTEMPTS_NUMBER_EXCEEDED))
                    }
                    
                    RegistrationCodeFetching.Result.Failure -> {
                        infrastructureRepository.log("Авторизация: сбой при получении кода регистрации СКЗИ")
                        
                        state = State.REGISTRATION_FAILURE
                        updateSubstep?.invoke(ActivationFailed)
                    }
                }
            }
        )
        
        state = State.REGISTRATION_CODE_FETCH
    }
    
    /**
     * Reached only after the server's code matched the locally computed one.
     */
    private fun fetchRegistrationToken() {
        assert(state == State.REGISTRATION_CODE_FETCH)
        
        infrastructureRepository.log("Авторизация: получение клиентского регистрационного токена")
        
        // Read into a local that the callback captures, so deviceCode is still available when the
        // token arrives.
        val requisites = registrationRequisites!!
        assert(!registrationTokenFetching.isActive)
        registrationTokenFetching.fetchRegistrationToken(
            sessionHandle = requisites.sessionHandle,
            completion = {
                assert(state == State.REGISTRATION_TOKEN_FETCH)
                
                it ?: run {
                    infrastructureRepository.log("Авторизация: сбой при получении клиентского регистрационного токена")
                    
                    state = State.REGISTRATION_FAILURE
                    updateSubstep?.invoke(ActivationFailed)
                    return@fetchRegistrationToken
                }

                // пустой токен без сохранённых учётных данных — завершение без токена
                if (credentialRepository.credentials == null && it.isEmpty()) {
                    // This path applies only when there are no stored credentials and the token is
                    // "". The completion then gets null, like cancel, and no device code is saved.
                    // With stored credentials, "" is passed on as the token.
                    infrastructureRepository.log("Авторизация: сервер регистрации вернул пустой токен для незарегистрированного пользователя")
                    // The same copy-then-reset order as in cancel, so the callback finds the
                    // subprocess idle.
                    val completion = completion
                    reset()
                    completion?.invoke(null)
                    return@fetchRegistrationToken
                }

                lifecycleRepository.registrationDeviceCode = requisites.deviceCode

                val completion = completion
                reset()
                completion?.invoke(it)
            }
        )
        
        // Activation stays on screen from the code step while the token is fetched.
        state = State.REGISTRATION_TOKEN_FETCH
    }
}
