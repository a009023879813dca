/*
 * Drives token creation against a gateway that fails to change the session password, and checks
 * that the interactor reports no password and removes the token. A dynamic proxy records every
 * gateway call by name. The run manager queues tasks instead of running them, and the test drains
 * that queue itself.
 */
package idpoint.impl_interactor.crypto_token

import idpoint.domain_gateway.crypto.CryptoError
import idpoint.domain_gateway.crypto.CryptoGateway
import idpoint.domain_manager.CryptoManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.Task
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy

class CryptoTokenCreatingAndPasswordGeneratingInteractorTest {

    @Test
    fun failedPasswordChangeLeavesNoToken() {
        val calls = mutableListOf<String>()
        // Methods other than the two named ones answer null.
        val gateway = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CryptoGateway::class.java)) { _, method, _ ->
            calls += method.name
            when (method.name) {
                "generateCandidate" -> "12345678"
                "changeSessionPassword" -> throw CryptoError.OperationFailed
                else -> null
            }
        } as CryptoGateway
        val tasks = ArrayDeque<Task>()
        val interactor = CryptoTokenCreatingAndPasswordGeneratingInteractor(
            cryptoManager = object : CryptoManager { override val crypto = gateway },
            errorManager = object : ErrorManager {
                override fun error(error: Throwable, notificationLevel: ErrorManager.NotificationLevel) = true
            },
            runManager = object : RunManager {
                override fun run(timeout: RunManager.Timeout?, background: Boolean, task: Task): AutoCloseable {
                    tasks.addLast(task)
                    return AutoCloseable {}
                }
            }
        )
        // Starts at a non-null value, so assertNull proves the callback ran with null rather than
        // never ran.
        var password: String? = "none"

        interactor.createToken { password = it }
        // Tasks queued by earlier tasks are run too, in order, until none remain.
        while (tasks.isNotEmpty()) tasks.removeFirst()()

        assertNull(password)
        assertEquals("deleteToken", calls.last())
    }
}
