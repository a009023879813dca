/*
 * Keeps EDO login, password and auth token in secure storage under fixed keys. The property
 * accessors read and write the driver on each access, so nothing is held in memory here.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_manager.EdoCredentialManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.SecureStorageDriver

class EdoCredentialService(private val secureStorageDriver: SecureStorageDriver) : Service, EdoCredentialManager {
    /**
     * Gives a value only when both login and password are stored; if either key is missing, the
     * result is null.
     */
    override var edoRequisites: EdoLoginAndPassword?
        get() = secureStorageDriver.get(Companion.EDO_LOGIN_KEY)?.let { login ->
            secureStorageDriver.get(Companion.EDO_PASSWORD_KEY)?.let { password ->
                EdoLoginAndPassword(login, password)
            }
        }
        set(newEdoRequisites) {
            // Assigning null passes null to the driver for both keys; login and password are
            // written as two separate calls.
            secureStorageDriver.set(Companion.EDO_LOGIN_KEY, newEdoRequisites?.login)
            secureStorageDriver.set(Companion.EDO_PASSWORD_KEY, newEdoRequisites?.password)
        }

    override var edoAuthToken: String?
        get() = secureStorageDriver.get(Companion.EDO_AUTH_TOKEN_KEY)
        set(newEdoAuthToken) = secureStorageDriver.set(Companion.EDO_AUTH_TOKEN_KEY, newEdoAuthToken)




    override fun close() {
        super<Service>.close()
    }

    private companion object {
        const val EDO_LOGIN_KEY = "EDO_LOGIN"
        const val EDO_PASSWORD_KEY = "EDO_PASSWORD"
        const val EDO_AUTH_TOKEN_KEY = "EDO_AUTH_TOKEN"
    }
}
