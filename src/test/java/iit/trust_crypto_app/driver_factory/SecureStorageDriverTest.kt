/*
 * Checks that when a new EDO token cannot be encrypted, the secure storage keeps no token at all
 * rather than an earlier one. A token is first written in the clear through the preferences
 * storage. The credential service then writes over the same file through the secure driver, and
 * both a fresh read of the file and the service report null. Every queue of the controller is one
 * recording queue, so file writes happen only when the test calls runAll.
 */
package iit.trust_crypto_app.driver_factory

import android.app.Application
import idpoint.impl_infrastructure.service.EdoCredentialService
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.tool.QueueController
import iit.trusttool.PreferencesStorageImpl
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureStorageDriverTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Holds the storage's file writes until the test runs them. */
    private val queue = object : DispatchQueue {
        val tasks = mutableListOf<() -> Unit>()

        override fun async(afterDelay: Double, body: () -> Unit): AutoCloseable {
            tasks.add(body)
            // Cancelling a task before it runs drops it from the list.
            return AutoCloseable { tasks.remove(body) }
        }

        fun runAll() {
            // Runs tasks in order and also picks up tasks added while running.
            while (tasks.isNotEmpty()) tasks.removeAt(0)()
        }
    }

    private val queueController = object : QueueController {
        override val concurrentQueue: DispatchQueue get() = queue
        override val mainQueue: DispatchQueue get() = queue
        override val serialQueue: DispatchQueue get() = queue
    }

    @Test
    fun tokenThatCannotBeEncryptedLeavesNoEarlierTokenStored() {
        val file = File(folder.root, "keystore.json")
        PreferencesStorageImpl(file, queueController).setValue("ZWFybGllci10b2tlbg==", "EDO_AUTH_TOKEN")
        queue.runAll()
        val credentials = EdoCredentialService(SecureStorageDriverFactoryImpl().makeSecureStorageDriver(file, queueController))

        // The host's key store makes no RSA key pair, so no certificate encrypts the new token.
        credentials.edoAuthToken = "new-token"
        queue.runAll()

        assertNull(PreferencesStorageImpl(file, queueController).getValue("EDO_AUTH_TOKEN"))
        assertNull(credentials.edoAuthToken)
    }
}
