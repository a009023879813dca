package ru.ixberix.migrant.utils.holders

/**
 * Контейнер состояний загрузки данных
 *
 * Содержит в себе как состояние так и данные
 */
sealed class DataStateHolder<out TData> {
    /**
     * DATA holding an empty list is still DATA. Nothing here turns it into EMPTY.
     */
    data class DATA<out TData>(val data: TData) : DataStateHolder<TData>()

    object LOADING : DataStateHolder<Nothing>()

    object EMPTY : DataStateHolder<Nothing>()

    /**
     * needRefresh stays null unless given. error is Any?, and toDataStateHolder stores the
     * Throwable here.
     */
    data class ERROR(val error: Any?, val needRefresh: Boolean? = null) : DataStateHolder<Nothing>()

    /**
     * DEFAULT is separate from EMPTY. onDefault and fold tell them apart.
     */
    object DEFAULT : DataStateHolder<Nothing>()

    /** Данные, безопасный вызов - срабатывает только на успешный результат */
    fun onReady(block: (TData) -> Unit) {
        when (this) {
            is DATA -> block(data)
            else -> Unit
        }
    }

    /** Дефолтное состояние, безопасный вызов - срабатывает только на дефолтное состояние */
    fun onDefault(block: () -> Unit) {
        when (this) {
            is DEFAULT -> block()
            else -> Unit
        }
    }

    /** Безопасный вызов - срабатывает на все ошибки - и неготовые данные и на ошибки */
    fun onNotReady(block: () -> Unit) {
        // Fires for LOADING, EMPTY, ERROR and DEFAULT alike.
        if (this !is DATA) block()
    }

    /** Загрузка, безопасный вызов - срабатывает только на индикатор загрузки */
    fun onLoading(block: () -> Unit) {
        when (this) {
            is LOADING -> block()
            else -> Unit
        }
    }

    /** Ошибка, безопасный вызов - срабатывает только на ошибку */
    fun onError(block: (Any?) -> Unit) {
        when (this) {
            is ERROR -> block(error)
            else -> Unit
        }
    }

    /** Метод сворачивания колбеков - вызов функций в зависимости от текущего состояния */
    fun <TResult> fold(
        onReady: (TData) -> TResult,
        onError: (Any?) -> TResult,
        onEmpty: () -> TResult,
        onDefault: () -> TResult,
        onLoading: () -> TResult
    ): TResult {
        // With no else branch, adding a state breaks compilation here until it is handled.
        return when (this) {
            is DATA -> onReady(data)
            is ERROR -> onError(error)
            is LOADING -> onLoading()
            is EMPTY -> onEmpty()
            is DEFAULT -> onDefault()
        }
    }

    /** Getter проверки состояния: загружается либо нет */
    val isLoading: Boolean
        get() = this is LOADING

    /** Getter проверки состояния: данные получены либо нет */
    val isData: Boolean
        get() = this is DATA

    val isError: Boolean
        get() = this is ERROR

    val isEmpty: Boolean
        get() = this is EMPTY

    val isDefault: Boolean
        get() = this is DEFAULT

    companion object {

        /** Фабрика получения загружаемого контейнера */
        fun loading() = LOADING

        /** Фабрика получения загруженного контейнера */
        fun <TData> data(data: TData) = DATA(data)

        /** Фабрика получения ошибки */
        fun error(error: Any?, needRefresh: Boolean? = null) = ERROR(error, needRefresh)

        /** Фабрика получения пустого контейнера */
        fun empty() = EMPTY

        /** Фабрика получения дефолтного состояния */
        fun default() = DEFAULT
    }
}
