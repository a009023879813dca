/*
 * Lists the states a contractor link can be in.
 */
package idpoint.domain.edo

enum class EdoContractorStatus {
    ACTIVE,
    DELETED,
    REJECTED,
    /**
     * REQUESTED and UNRELATED are the only states that isFinal treats as not final.
     */
    REQUESTED,
    UNRELATED,
}
