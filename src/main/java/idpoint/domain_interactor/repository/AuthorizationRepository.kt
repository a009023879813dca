package idpoint.domain_interactor.repository

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.RepositoryInteractor

/**
 * Репозиторий для сохранения, валидации и передачи данных авторизации
 */
interface AuthorizationRepository : RepositoryInteractor {
    /**
     * Флаг авторизации приложения
     *  true:   приложение авторизовано
     *  false:  приложение не авторизовано
     *  null:   нет данных
     */
    val isAuthorized: Boolean?

    /**
     * Устанавливает данные авторизации
     */
    fun setAuthorizationRequisites(newValue: IDPointTokenAndPhone?)

    /**
     * Добавляет наблюдателя за изменением статуса авторизации
     *
     * @param handler обработчик изменения
     * @return объект чтобы прекратить наблюдение
     */
    fun addAuthorizationChangedObserver(handler: () -> Unit): AutoCloseable
}
