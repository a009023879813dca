/*
 * Builds authentication drivers by creating an AuthenticationController aimed at the configured
 * secure WebSocket server URL and wrapping it to fit the driver interface. The wrapper forwards
 * the gateway calls to the controller by delegation and only adds its own handling of the log
 * callback.
 */
package iit.trust_crypto_app.driver_factory

import idpoint.datasource_authentication.AuthenticationController
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_gateway.authentication.CryptoAuthenticationGateway
import idpoint.impl_infrastructure.driver.AuthenticationDriver
import idpoint.impl_infrastructure.driver.AuthenticationDriverFactory
import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trustlib.tool.QueueController
import iit.trustlib.web.WebSocketSecureClient

class AuthenticationDriverFactoryImpl(
    private val configuration: TrustCryptoConfiguration
) : AuthenticationDriverFactory {

    /**
     * As a data class, two wrappers compare equal when their controllers compare equal.
     */
    private data class AuthenticationControllerWrapper(
        val controller: AuthenticationController
    ) : AuthenticationDriver, CryptoAuthenticationGateway by controller {

        /**
         * The controller always has a log callback; clearing it here installs one that drops the
         * messages.
         */
        override var log: ((String) -> Unit)?
            get() = controller.log
            set(value) {
                controller.log = value ?: { }
            }
    }

    override fun makeAuthenticationDriver(
        authenticationClient: WebSocketSecureClient<IDPointCertificate>,
        queueController: QueueController
    ): AuthenticationDriver {
        // A new controller is made on each call; the client and queue controller passed in go
        // straight to it.
        val wrapped = AuthenticationController(
            voskhodServerUrl = configuration.serverApiURLs.wss,
            voskhodClient = authenticationClient,
            queueController = queueController
        )
        return AuthenticationControllerWrapper(wrapped)
    }
}
