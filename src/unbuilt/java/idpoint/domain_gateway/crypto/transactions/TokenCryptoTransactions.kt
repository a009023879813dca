package idpoint.domain_gateway.crypto.transactions

interface TokenCryptoTransactions {

    /**
     * The password is optional, and null is accepted.
     */
    fun createToken(password: String?)

    fun deleteToken()

    fun inspectToken()

}
