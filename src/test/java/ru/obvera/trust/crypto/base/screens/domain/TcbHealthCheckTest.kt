package ru.obvera.trust.crypto.base.screens.domain

import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.feature.auth.SignInFlow
import stubs.server.AppHostsRouted

/**
 * A10: the crypto container's health-check events reach the app's health-check reports (md-health at the stand-in).
 * The hosts are routed before the app starts: the reporter's client is made as the app starts.
 */
@RunWith(RobolectricTestRunner::class)
class TcbHealthCheckTest : AppHostsRouted() {
    private fun reports() = URL("http://127.0.0.1:${server.port()}/__stub/health").readText()

    /** Log in with the container on, the gamma drawn: the container's own events are reported under their ids. */
    @Test
    fun containerEventsReachTheHealthReports() {
        val flow = SignInFlow().apply { chooseEnglish(); openEsiaPageThroughTheContainer() }
        val expected = listOf("skziCommandStart", "skziEnvironmentVersions", "gammaScreenSuccess", "intergityCheckOperationSuccess")
        runCatching { flow.waitFor(60) { reports().let { r -> expected.all { "\"u\":\"$it\"" in r } } } }
            .onFailure { throw AssertionError(reports(), it) }
    }
}
