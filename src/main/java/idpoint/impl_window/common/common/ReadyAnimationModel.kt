package idpoint.impl_window.common.common

/**
 * Модель состояния анимации готовности
 *
 * Для последовательного воспроизведения главных и второстепенных анимаций
 */
data class ReadyAnimationModel(
    /**
     * Воспроизведение анимации запущено
     */
    var launched: Boolean = false,
    /**
     * Воспроизведены главные анимации
     */
    var mainPhaseFinished: Boolean = false,
    /**
     * Воспроизведены все анимации - главные и второстепенные
     */
    var fullPhaseFinished: Boolean = false
)
