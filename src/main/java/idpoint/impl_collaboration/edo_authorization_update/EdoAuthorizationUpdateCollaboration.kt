package idpoint.impl_collaboration.edo_authorization_update

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.clearEdoCredential
import idpoint.domain_usecase.edo_authorization_update.EdoAuthorizationUpdate

// класс-реализация взаимодействия обновления эдо-авторизации приложения
class EdoAuthorizationUpdateCollaboration(
    accountEdoAuthTokenFetchingCtor: () -> AccountEdoAuthTokenFetching,
    edoAccountAuthTokenFetchingCtor: () -> EdoAccountAuthTokenFetching,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository
): EdoAuthorizationUpdate {

    /**
     * Properties initialize in declaration order. The observer, declared last, is registered only
     * after these instances exist, so its callback can use the fetchers.
     */
    private val accountEdoAuthTokenFetching = accountEdoAuthTokenFetchingCtor()

    private val edoAccountAuthTokenFetching = edoAccountAuthTokenFetchingCtor()

    private val edoAccountInfoFetching = edoAccountInfoFetchingCtor()

    private val edoAuthorizationRepository = edoAuthorizationRepositoryCtor()

    private val edoCredentialRepository = edoCredentialRepositoryCtor()

    private val edoIdentificationRepository = edoIdentificationRepositoryCtor()

    private val infrastructureRepository = infrastructureRepositoryCtor()

    private val lifecycleRepository = lifecycleRepositoryCtor()

    private val persistenceRepository = persistenceRepositoryCtor()

    /**
     * When null, the need for EDO authorization is not reported anywhere.
     */
    override var needsEdoAuthorizationHandler: (() -> Unit)? = null

    // флаг самостоятельного изменения удостоверения
    private var selfChangeEdoIdentification = false

    // токен эдо-авторизации
    private var edoAuthToken: String? = null

    /**
     * Only the fetchers and the observer registration are closed here; the repositories are not.
     */
    override fun close() {
        accountEdoAuthTokenFetching.close()
        edoAccountAuthTokenFetching.close()
        edoAccountInfoFetching.close()
        edoIdentificationObserver.close()
    }

    /**
     * The token is known only through the identification observer. Until it reports a non-null
     * token, calls here do nothing.
     */
    override fun updateEdoAuthorization() {
        // есть ли токен эдо-авторизации
        if (edoAuthToken == null) {
            // нет, тогда обновление эдо-авторизации не нужно

            return
        }
        // отмена получения токена эдо-авторизации
        accountEdoAuthTokenFetching.cancel()
        // All three stages are cancelled before a new chain starts, so a callback from an earlier
        // chain cannot store an outdated account id or token.
        edoAccountAuthTokenFetching.cancel()
        edoAccountInfoFetching.cancel()
        // установка пустого токена авторизации эдо-удостоверения
        selfChangeEdoIdentification = true
        // The flag is raised only around this write, so the observer can tell the cleared token
        // came from here. It is lowered right after so outside changes still cancel fetches.
        edoIdentificationRepository.setEdoIdentificationAuthToken(null)
        selfChangeEdoIdentification = false
        // запрос нового токена эдо-авторизации
        fetchAuthToken()
    }

    // запрос токена эдо-авторизации
    private fun fetchAuthToken() {
        // проверка нахождения эдо-счета в приложении
        if (edoCredentialRepository.isEdoAccountInlined) {
            // эдо-счет находится в приложении, тогда получение нового токена для него
            fetchAuthTokenForInlinedAccount()

            // An inlined account takes precedence, and stored requisites are not consulted.
            return
        }
        // получение эдо-реквизитов
        val edoRequisites =
            edoCredentialRepository.edoRequisites

        // Without requisites no request is made; only the handler is invoked, and nothing happens
        // if no handler is set.
        if (edoRequisites != null) { // эдо-реквизиты получены

            fetchAuthToken(edoRequisites)
        } else { // эдо-реквизиты не получены
            // вызов обработчика необходимости в эдо-авторизации
            needsEdoAuthorizationHandler
                ?.invoke()
        }
    }

    // запрос токена эдо-авторизации по заданным эдо-реквизитам в качестве параметра
    private fun fetchAuthToken(requisites: EdoLoginAndPassword) {
        // логирование
        infrastructureRepository.log("EdoAuthorizationUpdate: получение нового токена эдо-авторизации")
        // получение токена эдо-авторизации
        with(edoAccountAuthTokenFetching) {
            isActive
            // A null token is taken as wrong requisites. Stored requisites, credential, account id
            // and persisted EDO data are all dropped before the handler runs.
            fetchAuthToken(requisites)
            { authToken ->
                if (authToken == null) { // не удалось получить токен эдо-авторизации
                    // логирование
                    infrastructureRepository.log("EdoAuthorizationUpdate: не удалось получить новый токен эдо-авторизации - неверные реквизиты эдо-аккаунта")
                    // удаление эдо-реквизитов авторизации
                    edoAuthorizationRepository.setEdoAuthorizationRequisites(
                        null
                    )
                    // удаление эдо-данных авторизации
                    edoCredentialRepository.clearEdoCredential()
                    // удаление идентификатора эдо-аккаунта
                    lifecycleRepository.edoAccountId =
                        null
                    // очистка всех данных автосохранения эдо-данных
                    persistenceRepository.clearAllEdoPersistence()
                    // вызов обработчика необходимости в эдо-авторизации
                    needsEdoAuthorizationHandler
                        ?.invoke()
                } else { // токен эдо-авторизации получен
                    // получение данных аккаунта
                    fetchAccountInfo(authToken)
                }
            }
        }
    }

    // запрос токена эдо-авторизации для эдо-счета, находящегося в приложении
    private fun fetchAuthTokenForInlinedAccount() {
        // логирование
        infrastructureRepository.log("EdoAuthorizationUpdate: получение нового токена эдо-авторизации для спаренного ЭДО-аккаунта")
        // получение токена эдо-авторизации
        with(accountEdoAuthTokenFetching) {
            isActive
            // A null token means the inlined account is gone. The inlined flag is reset and the
            // same EDO data is cleared as for bad requisites.
            fetchEdoAuthToken { authToken ->
                if (authToken == null) { // не удалось получить токен эдо-авторизации
                    // логирование
                    infrastructureRepository.log("EdoAuthorizationUpdate: не удалось получить новый токен эдо-авторизации - спаренный ЭДО-аккаунт отсутствует")
                    // сброс флага спаренной эдо-авторизации
                    edoAuthorizationRepository.setEdoInlinedAccountAuthorization(
                        false
                    )
                    // удаление эдо-данных авторизации
                    edoCredentialRepository.clearEdoCredential()
                    // удаление идентификатора эдо-аккаунта
                    lifecycleRepository.edoAccountId =
                        null
                    // очистка всех данных автосохранения эдо-данных
                    persistenceRepository.clearAllEdoPersistence()
                    // вызов обработчика необходимости в эдо-авторизации
                    needsEdoAuthorizationHandler
                        ?.invoke()
                } else { // токен эдо-авторизации получен
                    // получение данных аккаунта
                    fetchAccountInfo(authToken)
                }
            }
        }
    }

    // запрос данных аккаунта по токену авторизации в качестве параметра
    private fun fetchAccountInfo(authToken: String) {
        // логирование
        infrastructureRepository.log("EdoAuthorizationUpdate: запрос данных аккаунта")
        // запрос данных аккаунта
        with(edoAccountInfoFetching) {
            isActive
            // When account info fails, the whole token request starts again from the
            // inlined-account check, with no limit on repeats.
            fetchInfo(authToken)
            { accountId ->
                if (accountId == null) { // не удалось получить данные аккаунта
                    // логирование
                    infrastructureRepository.log("EdoAuthorizationUpdate: не удалось получить данные аккаунта")
                    // повторный запрос токена эдо-авторизации
                    fetchAuthToken()
                } else { // данные аккаунта получены
                    // запись идентификатора эдо-аккаунта
                    lifecycleRepository.edoAccountId =
                        accountId
                    // логирование
                    infrastructureRepository.log("EdoAuthorizationUpdate: сохранение нового токена эдо-авторизации")
                    // запись нового токена эдо-авторизации
                    edoCredentialRepository.edoAuthToken =
                        authToken
                    // установка токена авторизации эдо-удостоверения
                    selfChangeEdoIdentification = true
                    // Same bracketing as in the update: the observer caches the new token but does
                    // not cancel anything. The credential repository is written first, so both
                    // hold the token once the identification changes.
                    edoIdentificationRepository.setEdoIdentificationAuthToken(
                        authToken
                    )
                    selfChangeEdoIdentification = false
                }
            }
        }
    }

    // наблюдатель удостоверения эдо-аккаунта
    private val edoIdentificationObserver =
        edoIdentificationRepository.addEdoIdentificationObserver { edoAuthToken ->
            this.edoAuthToken =
                edoAuthToken // запись токена эдо-авторизации

            // The token is recorded on every notification, but fetches are cancelled only when the
            // flag is clear. Notifications caused by this class's own writes therefore leave the
            // running request chain alone, while changes from elsewhere stop it.
            if (selfChangeEdoIdentification) return@addEdoIdentificationObserver

            // отмена получения токена эдо-авторизации
            accountEdoAuthTokenFetching.cancel()
            edoAccountAuthTokenFetching.cancel()
            edoAccountInfoFetching.cancel()
        }
}
