package idpoint.impl_window.common.common

/**
 * [UseCaseApplication] "хозяин"
 */
interface UseCaseApplicationHost {
    /**
     * [UseCaseApplication]
     */
    val useCaseApplication: UseCaseApplication
}
