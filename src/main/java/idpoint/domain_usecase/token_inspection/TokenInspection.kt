package idpoint.domain_usecase.token_inspection

/**
 * Использование контракта: по завершении вызвать tokenInspection.finish()
 */
interface TokenInspection: AutoCloseable {
    /**
     * Nullable, so implementations must check for an observer before reporting a step.
     */
    var stepChangeObserver: ((TokenInspectionStep) -> Unit)?
    fun finish()
}
