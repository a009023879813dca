/*
 * Sealed set of states delivered to Combain.stepObserver; External, Decrypting and Signing wrap
 * finer substeps, so an exhaustive when over a step needs a second level of matching.
 */
package idpoint.domain_usecase.combain

import idpoint.domain_usecase.decryption.DecryptionDecryptingSubstep
import idpoint.domain_usecase.signature.SignatureSigningSubstep

sealed interface CombainStep {
    @JvmInline
    value class External(val substep: CombainExternalSubstep) : CombainStep
    data object InfoFetching : CombainStep
    @JvmInline
    value class Decrypting(val substep: DecryptionDecryptingSubstep) : CombainStep
    @JvmInline
    value class Review(val description: String? = null) : CombainStep
    @JvmInline
    value class Signing(val substep: SignatureSigningSubstep) : CombainStep
    /**
     * Ready pairs an outcome flag with an optional command string that defaults to null.
     */
    data class Ready(val successfully: Boolean, val command: String? = null) : CombainStep
    @JvmInline
    value class Finished(val loadingInfo: Boolean = false) : CombainStep

    data object Unknown : CombainStep
}
