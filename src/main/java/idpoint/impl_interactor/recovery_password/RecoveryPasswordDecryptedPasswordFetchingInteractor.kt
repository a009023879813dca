/*
 * Requests decryption of an encrypted recovery password through the secure transported request
 * gateway and maps the outcome to a RecoveryPasswordDecryptedPasswordFetching.Result.
 * Authorization changes copy the current credentials' requisites onto the gateway, or null when
 * there is no authorization. A single request handle is kept. Its result is posted through
 * runManager and ignored once cancel or a newer fetch has replaced that handle.
 */
package idpoint.impl_interactor.recovery_password

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke

class RecoveryPasswordDecryptedPasswordFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : RecoveryPasswordDecryptedPasswordFetching {
    private val requestGateway = providerManager.provideSecureTransportedRequests()

    private val authorizationChangedObserver = authorizationManager.addAuthorizationChangedObserver {
        val credentials = authorizationManager.authorization?.authorizationCredentials
        requestGateway.requisites = credentials?.requisites
    }

    override fun close() {
        super.close()
        authorizationChangedObserver.close()
        requestGateway.close()
    }

    /**
     * True exactly while a request handle is held; it is cleared on result or cancel.
     */
    override val isActive get() = request != null
    /**
     * Closes the request without calling completion, so a cancelled fetch never reports.
     */
    override fun cancel() {
        request?.close()
        request = null
    }

    private var request: AutoCloseable? = null
    /**
     * A second call while one fetch is pending replaces the stored handle without closing the
     * earlier request, whose result is then dropped by the handle check.
     */
    override fun fetchDecryptedPassword(
        encryptedPassword: ByteArray,
        completion: (RecoveryPasswordDecryptedPasswordFetching.Result) -> Unit
    ) {
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchPasswordRecoveryDecryptedPassword(encryptedPassword) decryptCompletion@{ result ->
            runManager run@{
                if (request !== this@RecoveryPasswordDecryptedPasswordFetchingInteractor.request) {
                    return@run
                }

                // Cleared before completion runs, so isActive is false inside it and completion
                // can start another fetch.
                this@RecoveryPasswordDecryptedPasswordFetchingInteractor.request = null

                when (result) {
                    is iit.trustlib.kotlin.Result.Success -> {
                        completion(RecoveryPasswordDecryptedPasswordFetching.Result.Password(result.value))
                        return@run
                    }

                    is iit.trustlib.kotlin.Result.Failure -> {
                        when (result.error) {
                            // OperationUnavailable maps to PasswordRecoveryDisabled and is not
                            // passed to errorManager; every other error yields Failure and is then
                            // reported.
                            RequestError.OperationUnavailable -> {
                                completion(RecoveryPasswordDecryptedPasswordFetching.Result.PasswordRecoveryDisabled)
                                return@run
                            }

                            else -> {}
                        }

                        completion(RecoveryPasswordDecryptedPasswordFetching.Result.Failure)

                        errorManager(result.error)
                    }
                }
            }
        }
        this.request = request
    }
}
