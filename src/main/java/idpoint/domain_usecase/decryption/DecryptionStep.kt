/*
 * Models the states reported to stepObserver. Each value class wraps exactly one field, either a
 * substep or a flag.
 */
package idpoint.domain_usecase.decryption

sealed interface DecryptionStep {
    object Unknown : DecryptionStep
    data class Ready(val successfully: Boolean, val command: String?) : DecryptionStep
    @JvmInline value class Decrypting(val substep: DecryptionDecryptingSubstep) : DecryptionStep
    @JvmInline value class Finished(val loadingInfo: Boolean = false) : DecryptionStep
    object InfoFetching : DecryptionStep
}
