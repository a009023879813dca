/*
 * Builds request gateways for the rest of the program from a fixed set of shared transport drivers
 * supplied at construction. Each provide call runs its factory function on one of those
 * transports, so every call yields a new driver while the transport itself is shared. The stream
 * transport backs authentication. The secure HTTP transport backs certificate registration,
 * cryptography registration and both kinds of secured requests. The plain transport backs EDO
 * requests, and the browser HTTP client is handed out unchanged.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_gateway.authentication.CryptoAuthenticationGateway
import idpoint.domain_gateway.request.CertificateRegistrationGateway
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_manager.ProviderManager
import idpoint.domain_presentation.instrument.WebbrowserSupportInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.AuthenticationDriver
import idpoint.impl_infrastructure.driver.CertificateRegistrationDriver
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.EdoRequestDriver
import idpoint.impl_infrastructure.driver.FileSecureTransportDriver
import idpoint.impl_infrastructure.driver.FileSimpleTransportDriver
import idpoint.impl_infrastructure.driver.SecureTransportDriver
import idpoint.impl_infrastructure.driver.SecureTransportedRequestDriver
import idpoint.impl_infrastructure.driver.SimpleTransportDriver
import idpoint.impl_infrastructure.driver.StreamSecureTransportDriver

import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPSecureClient
import iit.trustlib.web.WebSocketSecureClient

/**
 * The two file transports are only closed here; no provide method in this class passes them to a
 * factory.
 */
class TransportService(
        val simpleTransport: SimpleTransportDriver,
        val secureTransport: SecureTransportDriver,
        val fileSimpleTransport: FileSimpleTransportDriver,
        val fileSecureTransport: FileSecureTransportDriver,
        val streamSecureTransport: StreamSecureTransportDriver,
        val webbrowserClient: HTTPClient,
        private val authenticationDriverCtor: (WebSocketSecureClient<IDPointCertificate>) -> AuthenticationDriver,
        private val certificateRegistrationDriverCtor: (HTTPSecureClient<IDPointCertificate>) -> CertificateRegistrationDriver,
        private val cryptographyRegistrationDriverCtor: (HTTPSecureClient<IDPointCertificate>) -> SecureTransportedRequestDriver,
        private val cryptoTransportedRequestDriverCtor: (HTTPSecureClient<IDPointCertificate>) -> CryptoTransportedRequestDriver,
        private val secureTransportedRequestDriverCtor: (HTTPSecureClient<IDPointCertificate>) -> SecureTransportedRequestDriver,
        private val edoRequestDriverCtor: (HTTPClient) -> EdoRequestDriver
) : Service,
        ProviderManager,
        WebbrowserSupportInstrument {

    /**
     * webbrowserClient is not closed here, and drivers built by the provide methods are not
     * tracked, so whoever requested one must close it.
     */
    override fun close() {
        simpleTransport.close()
        secureTransport.close()
        fileSimpleTransport.close()
        fileSecureTransport.close()
        streamSecureTransport.close()
    }

    /**
     * Because streamSecureTransport is passed where a WebSocketSecureClient is expected, that
     * driver type is such a client, and authentication runs over the stream connection.
     */
    override fun provideClientCryptoAuthentication(): CryptoAuthenticationGateway =
            authenticationDriverCtor(streamSecureTransport)

    override fun provideCertificateRegistration(): CertificateRegistrationGateway =
            certificateRegistrationDriverCtor(secureTransport)

    /**
     * This has the same factory type as the secured-request provider below and uses the same
     * transport, so only the supplied factory function tells the two gateways apart.
     */
    override fun provideCryptographyRegistration(): SecureTransportedRequestGateway =
            cryptographyRegistrationDriverCtor(secureTransport)

    override fun provideCryptoTransportedRequests(): CryptoTransportedRequestGateway =
            cryptoTransportedRequestDriverCtor(secureTransport)

    override fun provideSecureTransportedRequests(): SecureTransportedRequestGateway =
            secureTransportedRequestDriverCtor(secureTransport)

    override fun provideEdoRequests(): EdoRequestGateway =
            edoRequestDriverCtor(simpleTransport)

    override fun provideEsiaAuthClient(): HTTPClient =
            webbrowserClient
}
