/*
 * Adds eraseCandidate, which clears the stored candidate by writing null.
 */
@file:JvmName("CandidateCryptoTransactionsKt")

package idpoint.domain_gateway.crypto.transactions

fun CandidateCryptoTransactions.eraseCandidate() =
    this.writeCandidate(null)
