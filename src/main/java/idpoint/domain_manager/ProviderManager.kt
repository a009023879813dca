package idpoint.domain_manager

import idpoint.domain_gateway.authentication.CryptoAuthenticationGateway
import idpoint.domain_gateway.request.CertificateRegistrationGateway
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_gateway.request.SecureTransportedRequestGateway

/** Провайдер шлюзов по требованию */
interface ProviderManager {
    /** Предоставление шлюза выполнения запросов ЭДО */
    fun provideEdoRequests(): EdoRequestGateway

    /** Предоставление шлюза выполнения запросов по безопасному транспорту */
    fun provideSecureTransportedRequests(): SecureTransportedRequestGateway

    /** Предоставление шлюза выполнения запросов по транспортированию с защитой в прикладном уровне */
    fun provideCryptoTransportedRequests(): CryptoTransportedRequestGateway

    /** Предоставление шлюза выполнения запросов аутентификации клиента в прикладном уровне */
    fun provideClientCryptoAuthentication(): CryptoAuthenticationGateway

    /** Предоставление шлюза выполнения запросов регистрации Сертификата */
    fun provideCertificateRegistration(): CertificateRegistrationGateway

    /** Предоставление шлюза выполнения запросов регистрации криптографии */
    fun provideCryptographyRegistration(): SecureTransportedRequestGateway
}
