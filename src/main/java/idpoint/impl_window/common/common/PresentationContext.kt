package idpoint.impl_window.common.common

/**
 * Контекст представлений
 */
interface PresentationContext {
    /**
     * UI "императивного" [Kit]
     */
    val kit: Kit
}
