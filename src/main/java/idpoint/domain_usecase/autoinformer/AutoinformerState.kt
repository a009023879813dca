/*
 * States reported to the observer; only Available carries a Long call time.
 */
package idpoint.domain_usecase.autoinformer

sealed interface AutoinformerState {
    @JvmInline value class Available(val callTime: Long): AutoinformerState
    data object Call: AutoinformerState
    data object Unavailable: AutoinformerState
}
