package idpoint.impl_window.common.common

/**
 * Иконка состояния EDO
 */
enum class PanelIcon {
    /**
     * Документ
     */
    DOCUMENT,
    /**
     * Партнер
     */
    PARTNER
}
