package ru.welsatec.container.contract

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import javax.inject.Provider
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.ixberix.migrant.DaggerApp_HiltComponents_SingletonC
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleState
import ru.ixberix.migrant.trust_crypto_base.container.GammaDelegateHolder
import ru.welsatec.container.utils.extractTcbConfigFromJson
import ru.welsatec.contracts.ContainerContract

/**
 * Job: the crypto container starts (SDK integrity check over the native library, registration of
 * the integrity values) and then verifies CMS signatures made by this machine's openssl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContainerContractImplTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val registrations = mutableListOf<String>()
    private lateinit var registrationServer: HttpServer

    /** The SDK registration server named by assets/config.json accepts the integrity values. */
    @Before
    fun startRegistrationServer() {
        val url = URI(extractTcbConfigFromJson(app).registrationServerUrl)
        registrationServer = HttpServer.create(InetSocketAddress(url.host, url.port), 0).apply {
            createContext("/") { ex ->
                synchronized(registrations) { registrations += ex.requestBody.readBytes().decodeToString() }
                ex.sendResponseHeaders(200, -1)
                ex.close()
            }
            start()
        }
    }

    @After
    fun stopRegistrationServer() = registrationServer.stop(0)

    /** Starts the container as SkziViewModel does; the person draws on the gamma screen. */
    private fun startedContainer(): ContainerContract {
        val component = DaggerApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(app)).build()
        fun <T> binding(field: String): T = @Suppress("UNCHECKED_CAST")
            (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
        GammaDelegateHolder.externalLinkDelegate = {}
        GammaDelegateHolder.openGammaDelegate = { point, complete ->
            while ((point(Random.nextFloat(), Random.nextFloat()) ?: 2f) <= 1f) Unit
            complete()
        }
        val manager = binding<ContainerLifecycleManager>("provideContainerLifecycleManagerProvider")
        manager.initializeContainer()
        val deadline = System.currentTimeMillis() + 60_000
        while (manager.containerState.value <= ContainerLifecycleState.Initializing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(manager.containerInitError, ContainerLifecycleState.Ready, manager.containerState.value)
        return binding("provideContainerContractProvider")
    }

    @Test
    fun containerStartsAndRegistersItsIntegrity() {
        startedContainer()
        val body = synchronized(registrations) { registrations.single() }
        assertTrue(body, body.contains(extractTcbConfigFromJson(app).application.cryptoSerial))
    }

    private fun openssl(dir: File, vararg args: String) {
        val p = ProcessBuilder(listOf("openssl") + args).directory(dir).redirectErrorStream(true).start()
        val out = p.inputStream.readBytes().decodeToString()
        assertEquals(out, 0, p.waitFor())
    }

    @Test
    fun opensslSignatureVerifiesOnlyForItsData() = runBlocking {
        val verifier = startedContainer().createTrustPhotoSignVerifier()
        val dir = File(app.cacheDir, "cms").apply { mkdirs() }
        val data = "passport photo bytes".toByteArray()
        File(dir, "data.bin").writeBytes(data)
        openssl(dir, "req", "-x509", "-newkey", "ec", "-pkeyopt", "ec_paramgen_curve:prime256v1", "-nodes",
            "-keyout", "key.pem", "-out", "cert.pem", "-subj", "/CN=Photo signer", "-days", "2")
        for (form in listOf("-binary", "-nodetach")) { // detached, then with the data inside
            openssl(dir, "cms", "-sign", "-binary", form, "-in", "data.bin", "-signer", "cert.pem", "-inkey", "key.pem",
                "-outform", "DER", "-out", "sig.der")
            val cms = File(dir, "sig.der").readBytes()
            assertTrue(form, verifier.verifyTrustedPhotoWithoutChaining(cms, data))
            assertFalse(form, verifier.verifyTrustedPhotoWithoutChaining(cms, "passport photo byteZ".toByteArray()))
        }
    }
}
