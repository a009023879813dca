/*
 * Runs app authorization as a chain of callback-driven subprocesses that all report progress into
 * one AuthorizationStep property, whose setter passes each change to the observer. Construction
 * builds the repositories and subprocesses, wires their substep callbacks into that property, then
 * starts the flow. Control goes from begin to activation checking when saved requisites exist,
 * otherwise to preparing and phone receipt, then to activation, account checking and, if needed,
 * confirmation; each stage starts the next from its completion callback. A null, false or
 * AccountDeleted result routes to delete, which wipes data and calls begin again, so the flow
 * loops until complete calls completion.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.account.AccountChecking
import idpoint.domain_interactor.account.AccountCreating
import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIACodeSending
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIASessionFetching
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.account_management.AccountSystemInfoSending
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIACodeSending
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIASessionFetching
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.integrity.IntegrityDeviceCodeChecking
import idpoint.domain_interactor.integrity.IntegrityRegistrationCodeCalculating
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.registration.RegistrationCodeFetching
import idpoint.domain_interactor.registration.RegistrationRequisitesSending
import idpoint.domain_interactor.registration.RegistrationStatusFetching
import idpoint.domain_interactor.registration.RegistrationTokenFetching
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep
import idpoint.domain_usecase.authorization.AuthorizationCommand
import idpoint.domain_usecase.authorization.AuthorizationStep
import idpoint.impl_common.helper.setEdoAuthorization
import idpoint.impl_common.subprocess.DeleteDataSubprocess

/* AuthorizationProcess выполняет авторизацию приложения:
 * - при наличии сохраненных реквизитов проверяет активацию (AuthorizationActivationCheckingSubprocess),
 *   иначе выполняет подготовку (AuthorizationPreparingSubprocess) и получает телефон
 *   (AuthorizationPhoneSubprocess или AuthorizationAccountRegistrationSubprocess);
 * - регистрирует СКЗИ на сервере регистрации (AuthorizationActivationSubprocess);
 * - проверяет аккаунт (AuthorizationAccountCheckingSubprocess) и при необходимости подтверждает его
 *   (AuthorizationAccountConfirmationSubprocess).
 * При сбое любого шага данные удаляются (DeleteDataSubprocess) и авторизация начинается заново.
 */
@Suppress("CanBeParameter")
class AuthorizationProcess(
    afterInitialization: Boolean,
    accountCheckingCtor: () -> AccountChecking,
    accountConfirmationESIACodeSendingCtor: () -> AccountConfirmationESIACodeSending,
    accountConfirmationESIASessionFetchingCtor: () -> AccountConfirmationESIASessionFetching,
    accountCreatingCtor: () -> AccountCreating,
    accountDeletingCtor: () -> AccountDeleting,
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    accountSystemInfoSendingCtor: () -> AccountSystemInfoSending,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    clientConfirmationESIACodeSendingCtor: () -> ClientConfirmationESIACodeSending,
    clientConfirmationESIASessionFetchingCtor: () -> ClientConfirmationESIASessionFetching,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integrityDeviceCodeCheckingCtor: () -> IntegrityDeviceCodeChecking,
    integrityRegistrationCodeCalculatingCtor: () -> IntegrityRegistrationCodeCalculating,
    integrityRegistrationRequisitesCalculatingCtor: () -> IntegrityRegistrationRequisitesCalculating,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    registrationCodeFetchingCtor: () -> RegistrationCodeFetching,
    registrationRequisitesSendingCtor: () -> RegistrationRequisitesSending,
    registrationStatusFetchingCtor: () -> RegistrationStatusFetching,
    registrationTokenFetchingCtor: () -> RegistrationTokenFetching,
    val completion: () -> Unit,
) : AutoCloseable {

    // Properties

    var stepChangeObserver: ((AuthorizationStep) -> Unit)? = null
        set(value) {
            // Storing first and then replaying the current step means a newly attached observer
            // sees the present state at once, including steps reached while the constructor ran,
            // when no observer could be attached yet. Setting null just clears the observer.
            field = value
            value?.invoke(step)
        }

    // Private properties

    private val authorizationRepository: AuthorizationRepository
    // These repositories are used by this class itself in begin, activate and complete; the same
    // factories are also passed on to the subprocesses below.
    private val credentialRepository: CredentialRepository
    private val edoAuthorizationRepository: EdoAuthorizationRepository
    private val edoCredentialRepository: EdoCredentialRepository
    private val infrastructureRepository: InfrastructureRepository
    private val accountCheckingSubprocess: AuthorizationAccountCheckingSubprocess
    private val accountConfirmationSubprocess: AuthorizationAccountConfirmationSubprocess
    private val accountRegistrationSubprocess: AuthorizationAccountRegistrationSubprocess
    private val activationSubprocess: AuthorizationActivationSubprocess
    private val activationCheckingSubprocess: AuthorizationActivationCheckingSubprocess
    private val deleteDataSubprocess: DeleteDataSubprocess
    private val preparingSubprocess: AuthorizationPreparingSubprocess
    private val phoneSubprocess: AuthorizationPhoneSubprocess

    // Starting value, held until begin or a subprocess assigns another step. The setter notifies
    // the observer on every assignment, even when the new step equals the old one.
    private var step: AuthorizationStep = AuthorizationStep.Activation(substep = AuthorizationActivationSubstep.Activation)
        set(value) {
            field = value
            stepChangeObserver?.invoke(value)
        }

    // Initialization

    init {
        // Each of these five factories is invoked exactly once here, so the instances live as long
        // as this process.
        authorizationRepository = authorizationRepositoryCtor()
        credentialRepository = credentialRepositoryCtor()
        edoAuthorizationRepository = edoAuthorizationRepositoryCtor()
        edoCredentialRepository = edoCredentialRepositoryCtor()
        infrastructureRepository = infrastructureRepositoryCtor()

        accountCheckingSubprocess = AuthorizationAccountCheckingSubprocess(
            accountCheckingCtor = accountCheckingCtor,
            accountSystemInfoSendingCtor = accountSystemInfoSendingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        )
        accountConfirmationSubprocess = AuthorizationAccountConfirmationSubprocess(
            accountConfirmationESIACodeSendingCtor = accountConfirmationESIACodeSendingCtor,
            accountConfirmationESIASessionFetchingCtor = accountConfirmationESIASessionFetchingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        )
        accountRegistrationSubprocess = AuthorizationAccountRegistrationSubprocess(
            accountCreatingCtor = accountCreatingCtor,
            clientConfirmationESIACodeSendingCtor = clientConfirmationESIACodeSendingCtor,
            clientConfirmationESIASessionFetchingCtor = clientConfirmationESIASessionFetchingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        )
        activationSubprocess = AuthorizationActivationSubprocess(
            credentialRepositoryCtor = credentialRepositoryCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            integrityRegistrationCodeCalculatingCtor = integrityRegistrationCodeCalculatingCtor,
            integrityRegistrationRequisitesCalculatingCtor = integrityRegistrationRequisitesCalculatingCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
            registrationCodeFetchingCtor = registrationCodeFetchingCtor,
            registrationRequisitesSendingCtor = registrationRequisitesSendingCtor,
            registrationTokenFetchingCtor = registrationTokenFetchingCtor,
        )
        activationCheckingSubprocess = AuthorizationActivationCheckingSubprocess(
            integrityDeviceCodeCheckingCtor = integrityDeviceCodeCheckingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        )
        deleteDataSubprocess = DeleteDataSubprocess(
            accountDeletingCtor = accountDeletingCtor,
            authorizationRepositoryCtor = authorizationRepositoryCtor,
            credentialRepositoryCtor = credentialRepositoryCtor,
            cryptoTokenDeletingCtor = cryptoTokenDeletingCtor,
            edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
            edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
            persistenceRepositoryCtor = persistenceRepositoryCtor,
        )
        preparingSubprocess = AuthorizationPreparingSubprocess(
            accountEnvironmentInfoFetchingCtor = accountEnvironmentInfoFetchingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        )
        phoneSubprocess = AuthorizationPhoneSubprocess(
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            registrationStatusFetchingCtor = registrationStatusFetchingCtor,
        )

        // Substep callbacks are mapped to top-level steps: confirmation and account registration
        // both surface as Registration, while activation and activation checking both surface as
        // Activation. Only the preparing subprocess sets the whole step directly.
        accountCheckingSubprocess.updateSubstep = {
            step = AuthorizationStep.AccountChecking(substep = it)
        }
        accountConfirmationSubprocess.updateSubstep = {
            step = AuthorizationStep.Registration(substep = it)
        }
        accountRegistrationSubprocess.updateSubstep = {
            step = AuthorizationStep.Registration(substep = it)
        }
        activationSubprocess.updateSubstep = {
            step = AuthorizationStep.Activation(substep = it)
        }
        activationCheckingSubprocess.updateSubstep = {
            step = AuthorizationStep.Activation(substep = it)
        }
        preparingSubprocess.updateStep = {
            step = it
        }
        phoneSubprocess.updateSubstep = {
            step = AuthorizationStep.Phone(substep = it)
        }

        // Runs last, because the flow may call back into subprocess fields and the step setter;
        // every subprocess must be assigned and its callback wired before it starts. Only this
        // call passes the constructor's afterInitialization value.
        begin(afterInitialization = afterInitialization)
    }

    // Closes the eight subprocesses in a fixed order; the repositories held by this class are not
    // closed here.
    override fun close() {
        accountCheckingSubprocess.close()
        accountConfirmationSubprocess.close()
        accountRegistrationSubprocess.close()
        activationSubprocess.close()
        activationCheckingSubprocess.close()
        deleteDataSubprocess.close()
        preparingSubprocess.close()
        phoneSubprocess.close()
    }

    // Public interface

    fun command(command: AuthorizationCommand) {
        // Routes user commands from the UI to the subprocesses; it returns nothing, and progress
        // is reported only through step changes and callbacks.
        when (command) {
            AuthorizationCommand.SkipWelcome -> {
                preparingSubprocess.skipWelcome()
            }
            AuthorizationCommand.SkipEnvironmentInfo -> {
                preparingSubprocess.skipEnvironmentInfo()
            }
            is AuthorizationCommand.InputPhone -> {
                phoneSubprocess.inputPhone(phoneNumber = command.phoneNumber)
            }
            is AuthorizationCommand.Activate -> {
                // The same subcommand goes to both subprocesses that report Activation substeps;
                // this method does not check which of them is running.
                activationSubprocess.handleActivateSubcommand(subcommand = command.subcommand)
                activationCheckingSubprocess.handleActivateSubcommand(subcommand = command.subcommand)
            }
            is AuthorizationCommand.Register -> {
                // Likewise, both subprocesses that report Registration substeps receive the
                // register subcommand.
                accountConfirmationSubprocess.handleRegisterSubcommand(subcommand = command.subcommand)
                accountRegistrationSubprocess.handleRegisterSubcommand(subcommand = command.subcommand)
            }
            AuthorizationCommand.RepeatAccountChecking -> {
                accountCheckingSubprocess.repeatAccountChecking()
            }
            AuthorizationCommand.SkipEnablePushNotifications -> {
                accountCheckingSubprocess.skipEnablePushNotifications()
            }
            // Cancel stops the account, confirmation, registration and activation subprocesses and
            // restarts phone receiving; preparing and data deletion are not cancelled.
            AuthorizationCommand.Cancel -> {
                accountCheckingSubprocess.cancel()
                accountConfirmationSubprocess.cancel()
                accountRegistrationSubprocess.cancel()
                activationSubprocess.cancel()
                activationCheckingSubprocess.cancel()
                phoneSubprocess.repeatReceivePhone()
            }
        }
    }

    // Private methods

    private fun begin(afterInitialization: Boolean = false) {
        // The default of false applies to restarts from delete, so the value given to the
        // constructor affects only the first run.
        infrastructureRepository.log(message = "Авторизация: запуск выполнения авторизации")

        // Despite the name, this holds the full requisites object with token and phone, which
        // checkActivation and checkAccount need.
        val phone = credentialRepository.credentials?.requisites
        if (phone != null) {
            checkActivation(phone = phone)
        } else {
            infrastructureRepository.log(message = "Авторизация: пользовательские реквизиты отсутствуют")
            // Preparing calls back into receivePhone once it finishes; without saved requisites
            // there is nothing to check, so the user must supply a phone first.
            preparingSubprocess.launch(afterInitialization = afterInitialization) {
                receivePhone()
            }
        }
    }

    private fun receivePhone() {
        // With external customers supported, the phone is entered directly; otherwise it comes out
        // of account registration, which may fail and report null.
        if (infrastructureRepository.isApplicationSupportsExternalCustomers) {
            phoneSubprocess.beginPhoneReceiving {
                activate(phoneNumber = it)
            }
        } else {
            accountRegistrationSubprocess.beginRegistration { phone ->
                if (phone == null) {
                    // A null phone from registration counts as failure: data is wiped and
                    // authorization restarts.
                    delete()
                } else {
                    activate(phoneNumber = phone)
                }
            }
        }
    }

    private fun checkActivation(phone: IDPointTokenAndPhone) {
        infrastructureRepository.log(message = "Авторизация: проверка пользовательских реквизитов")

        // The result is three-valued: null for failure, false when activation is not granted, true
        // when it is. For a saved phone "X", false re-runs activation with "X", and true goes
        // straight to account checking and skips activation.
        activationCheckingSubprocess.beginActivationChecking(
            phoneNumber = phone.phone,
        ) { isActivationGranted ->
            when {
                isActivationGranted == null -> {
                    delete()
                }
                !isActivationGranted -> {
                    activate(phoneNumber = phone.phone)
                }
                else -> {
                    checkAccount(phone = phone)
                }
            }
        }
    }

    // The callback value is the token returned by activation; null means failure and leads to
    // delete.
    private fun activate(phoneNumber: String) {
        infrastructureRepository.log(message = "Авторизация: регистрация СКЗИ на сервере регистрации")

        activationSubprocess.beginActivation(phoneNumber = phoneNumber) {
            if (it == null) {
                delete()
            } else {
                // Credentials are re-read instead of trusting the caller: on the checkActivation
                // path saved requisites already exist and are reused as they are, so the new token
                // is not stored over them. Only on a first run, with nothing saved, is a new pair
                // built, for example token "t" with phone "X" becoming IDPointTokenAndPhone(token
                // = "t", phone = "X"), and persisted before account checking.
                var phone = credentialRepository.credentials?.requisites
                if (phone == null) {
                    infrastructureRepository.log(
                        message = "Авторизация: сохранение новых пользовательских реквизитов"
                    )
                    phone = IDPointTokenAndPhone(token = it, phone = phoneNumber)
                    credentialRepository.setCredentialsRequisites(value = phone)
                }
                checkAccount(phone = phone)
            }
        }
    }

    // Every result of account checking leads somewhere: an existing account completes
    // authorization, a deleted one wipes data, and a missing one goes to confirmation.
    private fun checkAccount(phone: IDPointTokenAndPhone) {
        accountCheckingSubprocess.beginAccountChecking(requisites = phone) {
            when (it) {
                AuthorizationAccountCheckingSubprocess.AccountCheckingResult.AccountExists -> {
                    complete(phone = phone)
                }
                AuthorizationAccountCheckingSubprocess.AccountCheckingResult.AccountDeleted -> {
                    delete()
                }
                // A missing account is not an error; it is sent through confirmation first.
                AuthorizationAccountCheckingSubprocess.AccountCheckingResult.AccountNotExist -> {
                    confirmateAccount(phone = phone)
                }
            }
        }
    }

    // A successful confirmation calls checkAccount again rather than completing directly, so
    // completion always follows a check that reports AccountExists. This check-and-confirm loop
    // continues until the account exists, is deleted, or confirmation fails.
    private fun confirmateAccount(phone: IDPointTokenAndPhone) {
        accountConfirmationSubprocess.beginConfirmation(requisites = phone) { success ->
            if (!success) {
                delete()
            } else {
                checkAccount(phone = phone)
            }
        }
    }

    // The step switches to DeleteData before deletion starts, so the observer sees the wipe in
    // progress. Once deletion finishes, begin runs with afterInitialization false; since
    // requisites should then be absent, the flow restarts from preparing.
    private fun delete() {
        step = AuthorizationStep.DeleteData

        deleteDataSubprocess.deleteData {
            begin()
        }
    }

    // EDO authorization is set, then the requisites are stored in the authorization repository,
    // and only then is completion invoked. The owner is notified only after both are stored;
    // completion is not invoked on any other path.
    private fun complete(phone: IDPointTokenAndPhone) {
        infrastructureRepository.log(message = "Авторизация: установка авторизации приложения")
        edoAuthorizationRepository.setEdoAuthorization(edoCredentialRepository)
        authorizationRepository.setAuthorizationRequisites(newValue = phone)
        completion()
    }
}
