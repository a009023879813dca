package ru.obvera.toggle.engine

/**
 * Интерфейс использующий для передачи в [ToggleScope] дополнительных свойств которые будут влиять на результат запросов на сервиса тогглов
 */
interface ToggleContext {

    /**
     * Пример использования:
     *
     * ```kotlin
     * class AppContext(
     *     private val user: User
     * ): ToggleContext {
     *
     *     override val properties: Map<String, String>
     *         get() = mapOf(
     *             "userId" to user.id,
     *             "isVip" to user.isVip.toString(),
     *             "os" to Build.VERSION.RELEASE
     *         )
     * }
     * ```
     */
    val properties: Map<String, String>
        get() = emptyMap()
}
