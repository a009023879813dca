/*
 * Creates a token with a password, inspects it, or deletes it.
 */
package idpoint.domain_gateway.crypto.transactions

interface TokenCryptoTransactions {

    fun createToken(password: String)

    fun deleteToken()

    fun inspectToken()

}
