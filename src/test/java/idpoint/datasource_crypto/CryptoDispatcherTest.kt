/*
 * Checks that a support-session retain and an engine reset started against each other both finish.
 * The retain thread holds engineLock while the reset thread queues for that lock, and the retain
 * is made in that state. Both threads are daemons and are joined with a ten-second limit, so a
 * deadlock shows as a failed assertion rather than a hung run.
 */
package idpoint.datasource_crypto

import android.app.Application
import iit.trustlib.kotlin.ResourceAccess
import java.io.InputStream
import kotlin.concurrent.thread
import kotlin.concurrent.withLock
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CryptoDispatcherTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun supportRetainedWhileAnEngineResetWaitsEndsBoth() {
        val noCertificate = object : ResourceAccess {
            override fun <R> access(body: (InputStream) -> R): R = body(InputStream.nullInputStream())
        }
        val dispatcher = CryptoDispatcher(CryptoSettings(noCertificate, false, 1, 2, folder.newFolder("crypto")))
        var reset: Thread? = null

        // The retain takes engineLock first; the reset takes the semaphore and then waits for engineLock.
        val retain = thread(isDaemon = true) {
            dispatcher.engineLock.withLock {
                reset = thread(isDaemon = true) { dispatcher.resetEngineWithEntropy() }
                // Polls until the reset thread is actually blocked on engineLock, so the retain
                // starts only once the reset holds the semaphore and waits.
                while (!dispatcher.engineLock.hasQueuedThread(reset!!)) Thread.sleep(10)
                // Any exception is ignored: the test only asks that the call returns.
                runCatching { dispatcher.retainSupportSession() }
            }
        }

        retain.join(10_000)
        assertFalse("the support retain still waits", retain.isAlive)
        reset!!.join(10_000)
        assertFalse("the engine reset still waits", reset!!.isAlive)
        dispatcher.close()
    }
}
