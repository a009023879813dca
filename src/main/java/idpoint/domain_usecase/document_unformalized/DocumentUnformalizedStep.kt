package idpoint.domain_usecase.document_unformalized

/**
 * Шаг использования загрузки не формализованного документа
 */
sealed interface DocumentUnformalizedStep {


    /**
     * Выбор контрагента из справочника
     */
    object CustomerSelecting : DocumentUnformalizedStep

    /**
     * Создание документооборота
     */
    object DocumentFlowCreating : DocumentUnformalizedStep

    /**
     * Ожидание подписи документа
     */
    object WaitingSignature : DocumentUnformalizedStep

    /**
     * Готовность к работе
     */
    @JvmInline
    value class Ready(
        /**
         * Обрабатываемая пользовательская команда
         */
        val command: String
    ) : DocumentUnformalizedStep

    /**
     * Сценарий использования завершён
     */
    object Finished : DocumentUnformalizedStep
}
