package idpoint.impl_window.common.common

/**
 * Цвет текста
 *
 * MASTER   основные символы
 * SLAVE    дополнительные символы
 */
enum class TextColor{
    /**
     * Entry order fixes ordinal, so add new colors after SLAVE to keep existing ordinals.
     */
    MASTER,
    SLAVE
}
