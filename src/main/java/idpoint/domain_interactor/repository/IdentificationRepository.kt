package idpoint.domain_interactor.repository

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_interactor.RepositoryInteractor

/**
 * Репозиторий для сохранения, валидации и передачи данных идентификации
 */
interface IdentificationRepository : RepositoryInteractor {
    /**
     * Сертификат идентификации
     */
    var identificationCertificate: IDPointCertificate?

    /**
     * Добавляет наблюдателя за изменением статуса идентификации
     *
     * @param handler обработчик изменения
     * @return объект чтобы прекратить наблюдение
     */
    fun addIdentificationChangedObserver(handler: () -> Unit): AutoCloseable
}
