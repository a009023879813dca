package idpoint.impl_window.common.common

/**
 * [UIContext] "хозяин"
 */
interface UIContextHost {
    /**
     * [UIContext]
     */
    val context: UIContext
}
