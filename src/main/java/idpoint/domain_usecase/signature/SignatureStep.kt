/*
 * Closed set of signing-flow states: a ready state with a success flag and an optional command,
 * signing or rejecting substeps, info fetching, a finished state, and an unknown case.
 */
package idpoint.domain_usecase.signature

sealed interface SignatureStep {
    data class Ready(
        val successfully: Boolean,
        val command: String?,
    ): SignatureStep
    /** информация о процессе подписи */
    @JvmInline value class Signing(val substep: SignatureSigningSubstep): SignatureStep
    /** информация о процессе отказа от подписи */
    @JvmInline value class Rejecting(val substep: SignatureRejectingSubstep): SignatureStep
    data object InfoFetching: SignatureStep
    /** подписание/отклонение закончено */
    @JvmInline value class Finished(val loadingInfo: Boolean = false): SignatureStep
    data object Unknown: SignatureStep
}
