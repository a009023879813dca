package idpoint.domain_interactor.repository

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.RepositoryInteractor

/**
 * Репозиторий для сохранения данных необходимых для работы приложения
 */
interface CredentialRepository : RepositoryInteractor {
    /**
     * Данные для авторизации
     * номер телефона и ключ
     */
    val credentials: IDPointCredentials?

    /**
     * Профиль TLS
     */
    var tlsCertificate: IDPointCertificate?
    var issuedTlsCertificateKeysLabel: String?

    /**
     * Устанавливает данные для авторизации
     * номер телефона и ключ
     *
     * @param value номер телефона и ключ
     */
    fun setCredentialsRequisites(value: IDPointTokenAndPhone?)
}
