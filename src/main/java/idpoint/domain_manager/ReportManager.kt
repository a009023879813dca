package idpoint.domain_manager

/** Передача отладочных сообщений ядра приложения в платформу */
interface ReportManager {

    /**
     * Отладочное сообщение
     * @param message текст сообщения
     */
    fun report(message: String)
}
