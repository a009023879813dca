package idpoint.domain_usecase.log_sending

/**
 * Оболочка для получения файлов и отправки их пользователю.
 */
interface LogSending: AutoCloseable {

    /**
     * Обозреватель шагов отпраки логов.
     */
    var stepObserver: ((LogSendingStep) -> Unit)?

    /**
     * Требует собрать файлы для отправки в техподдержку.
     */
    fun collectLogFiles()
}
