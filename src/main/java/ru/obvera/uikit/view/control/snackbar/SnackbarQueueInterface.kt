package ru.obvera.uikit.view.control.snackbar

/** Интерфейс очереди снэкбаров */
interface SnackbarQueueInterface<T> {
    /** Добавить элемент в очередь */
    fun add(item: T)

    /** Добавить элемент в очередь на конкретное место
     *
     * @param index порядковый номер в очереди
     */
    fun add(item: T, index: Int)

    /** Удалить элемент из очереди по тэгу
     *
     * @param tag тэг удаляемого элемента
     * @return удалил или не удалил получилось
     */
    fun removeByTag(tag: String): Boolean

    /** Заменить элемент в очереди по тэгу
     *
     * @param item новый элемент
     * @param tag тэг заменяемого элемента в очереди
     */
    fun setByTag(item: T, tag: String)

    /** Вернуть индекс элемента в очереди
     *
     * @param tag тэг искомого объекта
     * @return позиция искомого объекта в очереди
     */
    fun getIndexByTag(tag: String): Int

    /** Вернуть все элементы из текущей очереди */
    fun getAll(): Collection<T>

    /** Удалить все элементы из очереди */
    fun clearAll()

    /** Вернуть размер очереди */
    fun size(): Int
}
