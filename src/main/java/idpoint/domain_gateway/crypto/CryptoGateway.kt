/*
 * Joins the six crypto transaction interfaces into one gateway contract. It adds only a nullable
 * pin. An implementation must therefore provide every candidate, certificate request, file, key,
 * session and token operation.
 */
package idpoint.domain_gateway.crypto

import idpoint.domain_gateway.crypto.transactions.CandidateCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.CertificateRequestCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.FileCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.SecretKeysCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.SessionCryptoTransactions
import idpoint.domain_gateway.crypto.transactions.TokenCryptoTransactions

interface CryptoGateway : CandidateCryptoTransactions,
    CertificateRequestCryptoTransactions,
    FileCryptoTransactions,
    SecretKeysCryptoTransactions,
    SessionCryptoTransactions,
    TokenCryptoTransactions {

    /**
     * Nullable, so read it with a null check.
     */
    val pin: String?

}
