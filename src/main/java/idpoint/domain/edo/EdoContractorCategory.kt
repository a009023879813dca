/*
 * Two categories a contractor can fall into: FRIEND or SYSTEM.
 */
package idpoint.domain.edo

enum class EdoContractorCategory {
    FRIEND,
    SYSTEM
}
