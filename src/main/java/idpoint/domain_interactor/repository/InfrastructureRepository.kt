package idpoint.domain_interactor.repository

import idpoint.domain_interactor.RepositoryInteractor
import java.io.File

/**
 * Репозиторий для проверки состояния и настройки приложения
 */
interface InfrastructureRepository : RepositoryInteractor {
    /**
     * Флаг, указывающий что приложение поддерживает внешних клиентов
     */
    val isApplicationSupportsExternalCustomers: Boolean

    /**
     * Флаг, указывающий что приложение запущено на эмуляторе
     */
    val isEmulatorEnvironment: Boolean
    /**
     * Флаг, указывающий что приложение запущено на виртуальной машине
     */
    val isVirtualMachineEnvironment: Boolean

    /**
     * Схема deeplink приложения
     */
    val applicationDeeplinkScheme: String

    /**
     * Директория для пароля восстановления
     */
    val recoveryPasswordDirectory: File

    /**
     * Директория хранилища (ключевых материалов)
     */
    val cryptoStorageDirectory: File
    /**
     * Вывод в отладочный логгер сообщения
     */
    fun log(message: String)

    /**
     * Вывод ошибки в логгер
     */
    fun error(error: Throwable)
}
