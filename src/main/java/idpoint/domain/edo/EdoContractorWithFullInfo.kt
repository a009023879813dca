/*
 * Pairs a contractor identifier with its full details record.
 */
package idpoint.domain.edo

data class EdoContractorWithFullInfo(
    val contractorId: String,
    val fullInfo: EdoContractorFullInfo,
)
