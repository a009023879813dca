package idpoint.domain_manager

/** Менеджер подсчёта процессов, находящихся в активном состоянии */
interface ProcessManager {
    /**
     * Добавление наблюдателя изменения состояния выполнения процессов
     * @param handler обработчик смены активности
     * @return обработчик завершения наблюдения
     */
    fun addProcessActivityObserver(handler: (activity: Boolean) -> Unit): AutoCloseable
}
