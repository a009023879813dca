package ru.ixberix.migrant.utils.holders

/**
 * Контейнер данных
 *
 * Содержит в себе данные и состояние их загрузки
 */
sealed class DataHolder<out TData> {

    /**
     * This is the only state with data. size casts that data to Collection and throws for any
     * other type.
     */
    class READY<TData>(val data: TData) : DataHolder<TData>()

    /**
     * LOADING and ERROR use Nothing, so through out-variance they fit any DataHolder<T>.
     */
    object LOADING : DataHolder<Nothing>()

    class ERROR(val failure: Throwable) : DataHolder<Nothing>()



    /** Данные, безопасный вызов - срабатывает только на успешный результат */
    fun onReady(block: (TData) -> Unit) {
        when (this) {
            is READY -> block(data)
            else -> Unit
        }
    }

    /** Размер коллекции данных, 0 если данные не готовы */
    val size: Int
        get() = when (this) {
            is READY -> (data as Collection<*>).size
            else -> 0
        }

    /** Безопасный вызов - срабатывает на все ошибки - и неготовые данные и на ошибки */
    fun onNotReady(block: () -> Unit) {
        // Fires for both LOADING and ERROR.
        if (this !is READY) block()
    }

    /** Загрузка, безопасный вызов - срабатывает только на индикатор загрузки */
    fun onLoading(block: () -> Unit) {
        when (this) {
            is LOADING -> block()
            else -> Unit
        }
    }

    /** Ошибка, безопасный вызов - срабатывает только на ошибку */
    fun onError(block: (Throwable) -> Unit) {
        when (this) {
            is ERROR -> block(failure)
            else -> Unit
        }
    }

    /** Метод сворачивания колбеков - вызов функций в зависимости от текущего состояния */
    fun <TResult> fold(
        onReady: (TData) -> TResult,
        onError: (Throwable) -> TResult,
        onLoading: () -> TResult
    ): TResult {
        // With no else branch over the sealed states, a new state fails to compile here until it
        // is handled.
        return when (this) {
            is READY -> onReady(data)
            is ERROR -> onError(failure)
            is LOADING -> onLoading()
        }
    }

    /** Getter проверки состояния: загружается либо нет */
    val isLoading: Boolean
        get() = this is LOADING

    /** Getter проверки состояния: данные готовы либо нет */
    val isReady: Boolean
        get() = this is READY

    val isError: Boolean
        get() = this is ERROR

    companion object {

        /** Фабрика получения загружаемого контейнера */
        fun loading() = LOADING

        /** Фабрика получения загруженного контейнера */
        fun <TData> ready(data: TData) = READY(data)

        /** Фабрика получения ошибки */
        fun error(failure: Throwable) = ERROR(failure)
    }
}
