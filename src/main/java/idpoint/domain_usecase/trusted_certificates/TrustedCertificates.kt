package idpoint.domain_usecase.trusted_certificates

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.TrustedCertificatePresentation

/**
 * Порт для взаимодействия с администратором доверенных сертификатов, отображаемым в presentation-слое
 */
interface TrustedCertificates: EntityPresenter {

    /**
     * Список доверенных корневых сертификатов в качестве информационного вью-объекта
     */
    val certificates: List<TrustedCertificatePresentation>

    /**
     * Установка/получение обработчика изменения списка доверенных корневых сертификатов
     */
    var certificateChangedHandler: ((changedIndex: Int) -> Unit)?
}
