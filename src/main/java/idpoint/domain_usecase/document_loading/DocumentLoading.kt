package idpoint.domain_usecase.document_loading

import androidx.annotation.MainThread

/**
 * UseCase загрузки документа на сервер
 */
interface DocumentLoading : AutoCloseable {

    /**
     * Текущий шаг
     */
    @set:MainThread
    var stepObserver: ((DocumentLoadingStep) -> Unit)?

    /**
     * Завершение работы
     */
    @MainThread
    fun finish()
}
