/*
 * Runs client authentication with passport data through a hardware detector and turns the
 * gateway's outcome into the interactor's result type. Progress states are converted by
 * toAuthenticatingState and forwarded through runManager. The final result passes a
 * current-request check, so only the latest uncancelled call completes. An observer keeps the
 * gateway's certificate equal to the identification manager's certificate, and close releases both
 * the gateway and the observer.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_gateway.authentication.AuthenticationError
import idpoint.domain_interactor.authentication.AuthenticationClientAuthenticating
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.IdentificationManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.impl_interactor.errorNotificationLevel
import iit.trustlib.kotlin.HardwareDetector

class AuthenticationClientAuthenticatingInteractor(
    val clientIdentifier: String,
    val passportData: IDPointPassportData,
    val errorManager: ErrorManager,
    val identificationManager: IdentificationManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationClientAuthenticating {

    private var request: AutoCloseable? = null

    private val authenticationGateway =
        providerManager.provideClientCryptoAuthentication()

    /**
     * Runs on each identification change and copies the current certificate into the gateway.
     */
    private val identificationChangeObserver =
        identificationManager.addIdentificationChangedObserver {
            authenticationGateway.certificate =
                identificationManager.identificationCertificate
        }

    override val isActive: Boolean
        get() = request != null

    override var isSilentErrorHandling = false

    /**
     * After this, the identity check in the completion drops any late result from the closed
     * request.
     */
    override fun cancel() {
        request?.close()
        request = null
    }

    override fun close() {
        super.close()

        authenticationGateway.close()
        identificationChangeObserver.close()
    }

    override fun authenticate(
        passportDetector: HardwareDetector,
        stateHandler: (AuthenticationClientAuthenticating.State) -> Unit,
        completion: (AuthenticationClientAuthenticating.Result) -> Unit
    ) {
        // This local handle is captured by the completion so the completion can tell whether its
        // request is still current; it is lateinit because the handle exists only once
        // authenticateClient returns.
        lateinit var request: AutoCloseable

        request = authenticationGateway.authenticateClient(
            clientIdentifier,
            passportDetector,
            passportData,
            stateHandler = { state ->
                runManager {
                    // Every reported state is forwarded; the current-request check applies only to
                    // the completion.
                    stateHandler(state.toAuthenticatingState())
                }
            },
            completion = { result ->
                runManager {
                    // Ignore results of requests that were cancelled or replaced
                    if (request !== this@AuthenticationClientAuthenticatingInteractor.request) {
                        return@runManager
                    }

                    // Cleared before completion runs, so isActive is false by the time the caller
                    // sees the result.
                    this@AuthenticationClientAuthenticatingInteractor.request = null

                    when (result) {
                        is iit.trustlib.kotlin.Result.Success -> {
                            completion(
                                AuthenticationClientAuthenticating
                                    .Result.Authenticated(result.value)
                            )
                        }
                        is iit.trustlib.kotlin.Result.Failure -> {
                            // Invalid credentials get their own result and never reach
                            // errorManager.
                            if (result.error == AuthenticationError.InvalidAuthenticationCredentials) {
                                completion(
                                    AuthenticationClientAuthenticating
                                        .Result.InvalidPassportCredentials
                                )
                            } else {
                                // Any other error goes to errorManager with
                                // errorNotificationLevel, and the Boolean it returns decides what
                                // Failure carries.
                                val shouldHandleError = errorManager(
                                    result.error,
                                    errorNotificationLevel
                                )

                                completion(
                                    AuthenticationClientAuthenticating
                                        .Result.Failure(
                                            error = if (shouldHandleError) {
                                                null
                                            } else {
                                                result.error
                                            }
                                        )
                                )
                            }
                        }
                    }
                }
            }
        )

        // Overwrites any earlier pending handle, whose later result is then ignored.
        this.request = request
    }
}
