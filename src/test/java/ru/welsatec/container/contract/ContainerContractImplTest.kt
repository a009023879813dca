package ru.welsatec.container.contract

import android.app.Application
import android.os.Looper
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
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
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleState
import ru.ixberix.migrant.trust_crypto_base.container.GammaDelegateHolder
import ru.welsatec.container.utils.extractTcbConfigFromJson
import ru.welsatec.contracts.ContainerContract
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent
import stubs.server.AppServer

/**
 * The crypto container starts (SDK integrity check over the native library, registration of
 * the integrity values at the SDK registration stand-in) and then verifies CMS signatures made by this
 * machine's openssl and QR signatures of the stand-in's QR signer, and it stops.
 */
@RunWith(RobolectricTestRunner::class)
class ContainerContractImplTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: AppServer
    private lateinit var lifecycle: ContainerLifecycleManager

    /** The server stand-ins, with the SDK registration server named by assets/config.json. */
    @Before
    fun startServers() {
        server = AppServer.routeAppHosts()
    }

    @After
    fun stopServers() = server.stop()

    /** Starts the container as SkziViewModel does; the person draws on the gamma screen. */
    private fun startedContainer(): ContainerContract {
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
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
        lifecycle = manager
        return binding("provideContainerContractProvider")
    }

    @Test
    fun containerStartsAndRegistersItsIntegrity() {
        startedContainer()
        val registration = server.sdkRegistration()!!.registrations().values.single()
        assertEquals(extractTcbConfigFromJson(app).application.cryptoSerial, registration.sn)
    }

    /** The lifecycle manager stops the container; the stop reaches the health-check callback. */
    @Test
    fun containerStopsAndReportsTheStop() {
        val contract = startedContainer()
        val events = mutableListOf<CryptoHealthCheckEvent>()
        contract.createCryptoHealthCheckContract().setSendHealthCheckCallback { events += it.event }
        lifecycle.destroyContainer()
        assertEquals(ContainerLifecycleState.Terminated, lifecycle.containerState.value)
        assertEquals(listOf(CryptoHealthCheckEvent.SkziCommandStop), events)
        lifecycle.initializeContainer() // the stopped container does not start again
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ContainerLifecycleState.Terminated, lifecycle.containerState.value)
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

    /** The QR certificates (signer, its CA and CRL) come from the stand-in; its QR signer's signature verifies. */
    @Test
    fun qrSignedByTheStandInsSignerVerifiesOnlyForItsData() = runBlocking {
        val verifier = startedContainer().createOfflineQrSignVerifier()
        verifier.updateCertificates()
        shadowOf(Looper.getMainLooper()).idle() // the new CA and CRL set reaches the SDK
        val dir = File(app.cacheDir, "qr").apply { mkdirs() }
        val data = "RUID1.eyJuYW1lIjoiS0FSSU1PViJ9".toByteArray()
        File(dir, "data.bin").writeBytes(data)
        openssl(dir, "dgst", "-sha256", "-sign", File("stubs/server/data/pki/gosqr-signer.key.pem").absolutePath,
            "-out", "sig.der", "data.bin")
        val sign = File(dir, "sig.der").readBytes()
        val certId = "gosqr-test-1".toByteArray()
        assertTrue(verifier.verifyQR(sign, data, certId))
        assertFalse(verifier.verifyQR(sign, "RUID1.eyJuYW1lIjoiS0FSSU1PVyJ9".toByteArray(), certId))
    }
}
