/*
 * Generates candidate strings and reads or writes a nullable stored candidate.
 */
package idpoint.domain_gateway.crypto.transactions

interface CandidateCryptoTransactions {

    fun generateCandidate(): String

    fun readCandidate(): String?

    fun writeCandidate(candidate: String?)

}
