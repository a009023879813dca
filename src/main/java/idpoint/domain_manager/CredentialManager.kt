package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone

/**
 * Only credentialsInstallation is read-only. The token, TLS certificate and key label can each be
 * set or nulled on their own, apart from importCredentials.
 */
interface CredentialManager {
    /**
     * Параметры установки нового сервера - хранилища личных данных пользователя.
     */
    val credentialsInstallation: String

    /**
     * Access token и идентификатор телефона.
     */
    var credentialsRequisites: IDPointTokenAndPhone?

    /**
     * Сертификат TLS.
     */
    var tlsCertificate: IDPointCertificate?

    /**
     * Метка сгенерированной ключевой пары для получения сертификата TLS.
     */
    var issuedTlsCertificateKeysLabel: String?

    /**
     * Импортирует [IDPointCredentials].
     */
    fun importCredentials(credentials: IDPointCredentials)
}
