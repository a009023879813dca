package idpoint.domain_usecase.document_unformalized

import androidx.annotation.MainThread

/**
 * UseCase загрузки не формализованного документа
 */
interface DocumentUnformalized : AutoCloseable {


    /**
     * Текущий шаг
     */
    @set:MainThread
    var stepObserver: ((DocumentUnformalizedStep) -> Unit)?

    /**
     * Создание документооборота
     *
     * @param customerId ID выбранного контрагента
     * @param signatureRequired Требуется ли подпись документа
     */
    @MainThread
    fun createDocumentFlow(customerId: String, signatureRequired: Boolean)

    /**
     * Завершение работы
     */
    @MainThread
    fun finish()
}
