package ru.welsatec.container

import iit.trustx.roulette.RouletteView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.auth.SignInFlow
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
import stubs.server.AppGraph

/**
 * The crypto-container screen in MainActivity starts the container; the engine asks for
 * entropy, so the gamma intro and the finger-drawing screen come up; the drawn points fill the native pool; the
 * integrity values go to the SDK registration stand-in; the state reaches Ready and the flow goes on.
 */
@RunWith(RobolectricTestRunner::class)
class CryptoContainerScreenTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    private val lifecycle get() = graph.get<ContainerLifecycleManager>()

    @Test
    fun signInStartsTheContainerThroughTheGammaScreen() {
        val f = SignInFlow()
        for (step in listOf("English", "Continue", "#fwtmLlProfile")) f.click(step) // the app bar's "Log in"
        drawGamma(f)
        f.waitFor { lifecycle.containerState.value > ContainerLifecycleState.Initializing }
        f.settle()

        assertEquals(lifecycle.containerInitError, ContainerLifecycleState.Ready, lifecycle.containerState.value)
        val registration = graph.server.sdkRegistration()!!.registrations().values.single()
        assertEquals(extractTcbConfigFromJson(graph.app).application.cryptoSerial, registration.sn)
        // The flow went on to sign-in: the crypto screens are gone.
        assertTrue(f.allFragments().toString(), f.allFragments().none { it is SkziFragment || it is GammaFragment })
    }

    /** Biometrics needs a valid container: with the registration stand-in stopped the screen shows its error. */
    @Test
    fun registrationServerDownShowsErrorRetryAndFifthErrorGoesToMain() {
        graph.server.sdkRegistration()!!.stop()
        val f = SignInFlow()
        graph.get<Navigator>().navigate(TcbScreensNavigation().introGammaScreen(SkziRoutingState.ToBiometria))
        f.settle()
        drawGamma(f)
        for (attempt in 1..5) {
            f.waitFor { "Something went wrong" in f.texts() }
            assertEquals(ContainerLifecycleState.Invalid, lifecycle.containerState.value)
            val button = (Controls.find(f.activity.window.decorView, "#sfTvToMain") as PrimaryButton).text.toString()
            assertEquals("$attempt", attempt == 5, button in setOf("To the main page", "To the home page")) // "Try again" before the fifth (built-in or downloaded text)
            f.click("#sfTvToMain")
        }
        assertTrue(f.allFragments().toString(), f.allFragments().none { it is SkziFragment })
    }

    /** Back on the gamma intro skips the gamma: the start is cancelled and the app goes to the main page. */
    @Test
    fun skippingTheGammaCancelsTheStart() {
        val f = SignInFlow()
        graph.get<Navigator>().navigate(TcbScreensNavigation().introGammaScreen(SkziRoutingState.ToAuth))
        f.waitFor { f.allFragments().any { it is GammaIntroFragment } }
        f.activity.onBackPressedDispatcher.onBackPressed()
        f.waitFor { lifecycle.containerState.value > ContainerLifecycleState.Initializing }
        f.settle()
        assertEquals(ContainerLifecycleState.Cancelled, lifecycle.containerState.value)
        assertTrue(graph.server.sdkRegistration()!!.registrations().isEmpty())
        assertTrue(f.allFragments().none { it is GammaIntroFragment })
    }

    /** The intro's Start, then a finger path over the RouletteView until the engine has its entropy. */
    private fun drawGamma(f: SignInFlow) {
        f.waitFor { f.allFragments().any { it is GammaIntroFragment } }
        f.click("Start", 0)
        f.waitFor { Controls.views(f.activity.window.decorView).any { it is RouletteView && it.width > 0 } }
        val view = Controls.views(f.activity.window.decorView).first { it is RouletteView } as RouletteView
        Controls.draw(view) { view.isLaunched }
        assertEquals(1f, view.progress)
        f.settle()
    }
}
