package iit.trustlib.kotlin

/**
 * Позволяет добавлять наблюдатели за определенным типом значения.
 * Каждое добавление наблюдателя возвращает [AutoCloseable], который можно закрыть для удаления наблюдателя.
 * При изменении значения всем наблюдателям будет отправлено соответствующее событие.
 *
 * @param currentValue текущее значение
 * @param needsNotifyObserverAfterAdding будет ли вызвано событие с [currentValue] сразу в наблюдателе после его добавления
 */
internal class ValueObservers<ValueType>(
    private var currentValue: ValueType,
    val needsNotifyObserverAfterAdding: Boolean = true,
) {
    private val observers = mutableListOf<Observer<ValueType>>()

    fun addObserver(handler: (ValueType) -> Unit): AutoCloseable {
        val observer: Observer<ValueType> = Observer(handler)
        // Weak references keep the returned handle from holding this object or the observer alive;
        // once either is collected, close does nothing.
        val wthis by weak(this)
        val wobserver by weak(observer)
        observer.closeHandler = {
            val observer = wobserver
            if(observer != null) {
                synchronized(observers) {
                    wthis?.observers?.remove(observer)
                }
            }
        }

        // Registration and the value read share one lock, so the observer misses no later change.
        val currentValue = synchronized(observers) {
            observers.add(observer)
            currentValue
        }

        if(needsNotifyObserverAfterAdding) {
            observer.handler(currentValue)
        }

        return observer
    }

    fun changeValue(value: ValueType) {
        // Handlers run outside the lock on a copy, so a handler may add or close observers without
        // deadlocking here.
        val observers = synchronized(observers) {
            currentValue = value
            observers.toList()
        }
        observers.forEach { observer -> observer.handler(value) }
    }

    private class Observer<T>(
        val handler: (T) -> Unit
    ): AutoCloseable  {

        var closeHandler: (() -> Unit)? = null

        override fun close() {
            closeHandler?.invoke()
        }
    }
}
