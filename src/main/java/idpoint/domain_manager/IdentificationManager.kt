package idpoint.domain_manager

import idpoint.domain.idpoint.IDPointCertificate

/**
 * Registering an observer returns an AutoCloseable handle that the caller owns.
 */
interface IdentificationManager {
    /** Данные Сертификата аутентификации в приложении */
    var identificationCertificate: IDPointCertificate?

    /** Наблюдение за изменением данных аутентификации (логаута или перелогина другим Сертификатом) */
    fun addIdentificationChangedObserver(handler: () -> Unit): AutoCloseable
}
