/*
 * Opens, checks, closes and re-passwords a password session, and exposes its encrypted password.
 */
package idpoint.domain_gateway.crypto.transactions

interface SessionCryptoTransactions {

    fun changeSessionPassword(password: String)

    fun checkSession()

    fun closeSession()

    fun openSession(password: String)

    /**
     * Nullable, so callers must handle a missing value.
     */
    fun sessionEncryptedPassword(): ByteArray?

}
