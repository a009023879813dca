package idpoint.domain_usecase.document_loading

/**
 * Шаг использования загрузки документа на сервер
 */
sealed interface DocumentLoadingStep {


    /**
     * Проверка дублирования загрузки документа
     */
    data object FileChecking : DocumentLoadingStep

    /**
     * Создание документооборота
     */
    data object DocumentFlowCreating : DocumentLoadingStep

    /**
     * Ожидание подписи документа
     */
    data object WaitingSignature : DocumentLoadingStep

    /**
     * Готовность к работе
     */
    @JvmInline
    value class Ready(
        /**
         * Обрабатываемая пользовательская команда
         */
        val command: String
    ) : DocumentLoadingStep

    /**
     * Сценарий использования завершён
     */
    @JvmInline
    value class Finished(
        /**
         * Флаг не формализованного документа.
         * Не формализованным считается документ созданный на основе файла,
         * тогда как формализованным считается документ созданный из внутренней базы
         */
        val isUnformalizedDocument: Boolean = false
    ) : DocumentLoadingStep
}
