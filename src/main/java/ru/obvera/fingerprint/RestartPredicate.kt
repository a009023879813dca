package ru.obvera.fingerprint

/**
 * Предикат, сообщающий при каких условиях аутентификацию можно возобновить.
 *
 * @param timeoutRestartCount Допустимое количество перезапусков аутентификации.
 */
class RestartPredicate(
    private val timeoutRestartCount: Int = DEFAULT_TIMEOUT_RESTART_COUNT
) {

    companion object {

        /**
         * The counter grows before the comparison and is never reset. With 3, canRestart() is true
         * on calls one and two and false from call three on.
         */
        const val DEFAULT_TIMEOUT_RESTART_COUNT = 3
    }

    /**
     * Счётчик повторных запусков. Увеличивается каждый раз при вызове [canRestart].
     */
    private var timeoutRestarts = 0

    /**
     * Проверяет, может ли произойти очередной повторный запуск аутентификации.
     *
     * @return Признак возможности перезапустить аутентификацию.
     */
    fun canRestart() = ++timeoutRestarts < timeoutRestartCount
}
