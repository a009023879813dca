package idpoint.impl_window.common.common

/**
 * [PresentationContext] "хозяин"
 */
interface PresentationContextHost {
    /**
     * [PresentationContext]
     */
    val presentationContext: PresentationContext
}
