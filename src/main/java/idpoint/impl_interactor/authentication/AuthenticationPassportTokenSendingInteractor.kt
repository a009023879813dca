/*
 * Sends a passport token for a fixed authentication purpose and maps the reply to one of three
 * AuthenticationPassportTokenSending results for the caller. Gateway requisites follow the current
 * authorization through an observer. Only the latest request is kept, so isActive stays true until
 * its result arrives or cancel runs. Results pass through runManager, and stale ones from
 * cancelled or replaced requests are discarded before mapping.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class AuthenticationPassportTokenSendingInteractor(
    val authenticationPurpose: IDPointAuthenticationPurpose,
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationPassportTokenSending
{
    private val requestGateway = providerManager.provideSecureTransportedRequests()

    private val authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
        val authorization = authorizationManager.authorization
        val authorizationCredentials = authorization?.authorizationCredentials
        requestGateway.requisites = authorizationCredentials?.requisites
    }

    // Holds the handle of the request whose result will be delivered; null means idle.
    private var request: AutoCloseable? = null

    override fun close() {
        super.close()

        requestGateway.close()
        authorizationChangeObserver.close()
    }

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendPassportToken(
        passportToken: String,
        completion: (AuthenticationPassportTokenSending.Result) -> Unit
    ) {
        lateinit var request: AutoCloseable
        // The callback compares its captured local handle with this field, so overwriting the
        // field in a later call silences this one.
        request = requestGateway.persistents.sendAuthenticationPassportToken(
            passportToken,
            authenticationPurpose
        ) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (request !== this.request) return@runManager

                this.request = null

                when (result) {
                    is Result.Success -> {
                        // Success always yields Confirmed, carrying the reply's datedState.
                        completion(AuthenticationPassportTokenSending.Result.Confirmed(result.value.datedState))
                    }
                    is Result.Failure -> {
                        when (val error = result.error) {
                            is RequestError.AuthenticationConsumerAccountFieldsMismatched -> {
                                completion(
                                    AuthenticationPassportTokenSending.Result.ClientDataMismatched(
                                        error.fieldsInfo
                                    )
                                )
                            }
                            else -> {
                                // Every other error yields Failed and is also reported to
                                // errorManager, after completion has run.
                                completion(AuthenticationPassportTokenSending.Result.Failed)

                                errorManager(result.error)
                            }
                        }
                    }
                }
            }
        }
        this.request = request
    }

}
