package idpoint.domain_interactor.repository

import idpoint.domain_interactor.RepositoryInteractor
import iit.trustlib.kotlin.Day

/**
 * Репозиторий для работы с системными данными
 */
interface SystemRepository : RepositoryInteractor {
    /**
     * Время из часов системы
     */
    val timestamp: Long

    /**
     * Текущая дата
     */
    val today: Day

    /**
     * Определение активности приложения
     */
    fun addProcessActivityObserver(handler: (Boolean) -> Unit): AutoCloseable
}
