package ru.welsatec.container

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import iit.trustx.roulette.RouletteView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.MainActivity
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleState
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensNavigation
import ru.obvera.uikit.view.control.button.PrimaryButton
import ru.obvera.trust.crypto.base.screens.presentation.view.GammaIntroFragment
import ru.obvera.trust.crypto.base.screens.presentation.view.SkziFragment
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState
import ru.welsatec.container.engine.gamma.GammaFragment
import ru.welsatec.container.utils.extractTcbConfigFromJson
import ru.welsatec.contracts.ContainerContract
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent
import stubs.server.AppGraph

/**
 * Jobs 59/A1, 60/A9, A10: the crypto-container screen in MainActivity starts the container; the engine asks for
 * entropy, so the gamma intro and the finger-drawing screen come up; the drawn points fill the native pool; the
 * integrity values go to the SDK registration stand-in; the state reaches Ready and the flow goes on.
 */
@RunWith(RobolectricTestRunner::class)
class CryptoContainerScreenTest {
    private lateinit var graph: AppGraph
    private val events = mutableListOf<CryptoHealthCheckEvent>()

    @Before
    fun start() {
        graph = AppGraph()
        graph.get<ContainerContract>().createCryptoHealthCheckContract().setSendHealthCheckCallback { synchronized(events) { events += it.event } }
    }

    @After
    fun stop() = graph.close()

    private val lifecycle get() = graph.get<ContainerLifecycleManager>()

    @Test
    fun signInStartsTheContainerThroughTheGammaScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        for (step in listOf("English", "Continue", "#fwtmLlProfile")) { // the app bar's "Log in"
            assertTrue(step, Controls.click(activity.window.decorView, step))
            settle()
        }
        drawGamma(activity)
        waitFor { lifecycle.containerState.value > ContainerLifecycleState.Initializing }
        settle()

        assertEquals(lifecycle.containerInitError, ContainerLifecycleState.Ready, lifecycle.containerState.value)
        val registration = graph.server.sdkRegistration()!!.registrations().values.single()
        assertEquals(extractTcbConfigFromJson(graph.app).application.cryptoSerial, registration.sn)
        // The flow went on to sign-in: the crypto screens are gone.
        assertTrue(fragments(activity).toString(), fragments(activity).none { it is SkziFragment || it is GammaFragment })
        // A10: the container's health-check events reach the callback set through the app's contract.
        val seen = synchronized(events) { events.toList() }
        assertTrue(seen.toString(), seen.containsAll(listOf(CryptoHealthCheckEvent.SkziCommandStart,
            CryptoHealthCheckEvent.SkziEnvironmentVersions, CryptoHealthCheckEvent.GammaScreenSuccess)))
    }

    /** Biometrics needs a valid container: with the registration stand-in stopped the screen shows its error. */
    @Test
    fun registrationServerDownShowsErrorRetryAndFifthErrorGoesToMain() {
        graph.server.sdkRegistration()!!.stop()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        graph.get<Navigator>().navigate(TcbScreensNavigation().introGammaScreen(SkziRoutingState.ToBiometria))
        settle()
        drawGamma(activity)
        for (attempt in 1..5) {
            waitFor { "Something went wrong" in shown(activity) }
            assertEquals(ContainerLifecycleState.Invalid, lifecycle.containerState.value)
            val button = (Controls.find(activity.window.decorView, "#sfTvToMain") as PrimaryButton).text.toString()
            assertEquals("$attempt", attempt == 5, button in setOf("To the main page", "To the home page")) // "Try again" before the fifth (built-in or downloaded text)
            assertTrue(Controls.click(activity.window.decorView, "#sfTvToMain"))
            settle()
        }
        assertTrue(fragments(activity).toString(), fragments(activity).none { it is SkziFragment })
    }

    /** Back on the gamma intro skips the gamma: the start is cancelled and the app goes to the main page. */
    @Test
    fun skippingTheGammaCancelsTheStart() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        graph.get<Navigator>().navigate(TcbScreensNavigation().introGammaScreen(SkziRoutingState.ToAuth))
        waitFor { fragments(activity).any { it is GammaIntroFragment } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { lifecycle.containerState.value > ContainerLifecycleState.Initializing }
        settle()
        assertEquals(ContainerLifecycleState.Cancelled, lifecycle.containerState.value)
        assertTrue(graph.server.sdkRegistration()!!.registrations().isEmpty())
        assertTrue(fragments(activity).none { it is GammaIntroFragment })
    }

    /** The intro's Start, then a finger path over the RouletteView until the engine has its entropy. */
    private fun drawGamma(activity: FragmentActivity) {
        waitFor { fragments(activity).any { it is GammaIntroFragment } }
        assertTrue(Controls.click(activity.window.decorView, "Start"))
        waitFor { Controls.views(activity.window.decorView).any { it is RouletteView && it.width > 0 } }
        val view = Controls.views(activity.window.decorView).first { it is RouletteView } as RouletteView
        Controls.draw(view) { view.isLaunched }
        assertEquals(1f, view.progress)
        settle()
    }

    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun shown(activity: FragmentActivity): List<String> =
        Controls.views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }
}
