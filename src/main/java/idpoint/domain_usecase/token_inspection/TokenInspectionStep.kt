/*
 * Closed set of token inspection states, where only a passed inspection carries data, a bundle
 * hash byte array.
 */
package idpoint.domain_usecase.token_inspection

sealed interface TokenInspectionStep {
    @JvmInline
    value class InspectionPassed(val bundleHash: ByteArray): TokenInspectionStep
    data object InspectionFailed: TokenInspectionStep
    data object TokenInspection: TokenInspectionStep
    /** процедура завершена */
    data object Finished: TokenInspectionStep
}
