package stubs.server

import android.app.Application
import org.robolectric.annotation.Config
import android.webkit.CookieManager
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.auth.usecase.CompleteLoginFlowUseCase
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlUseCase
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.profile.domain.LoadContactsInteractor

/** Sign-in, profile and trips through the app's own use cases against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppServerJobsTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    /** The app asks for the ESIA login URL, the person signs in on the page, the app trades the fat_code for a session. */
    private fun signIn(login: String, password: String): Session = runBlocking {
        val loginPage = graph.get<RequestLoginUrlUseCase>()().getOrThrow()
        val form = FormBody.Builder().add("login", login).add("password", password).build()
        // Redirects are not followed, so this response is the redirect itself and its Location
        // header is readable; the request carries the cookies CookieManager holds for the login
        // page.
        val fatUrl = OkHttpClient.Builder().followRedirects(false).build().newCall(
            Request.Builder().url(loginPage.url).header("Cookie", CookieManager.getInstance().getCookie(loginPage.url)).post(form).build()
        ).execute().use { it.header("Location") }
        // Only the url is swapped for the redirect target; the rest of loginPage is kept. A
        // missing Location header gives an empty URL here.
        graph.get<CompleteLoginFlowUseCase>()(loginPage.copy(url = fatUrl.orEmpty())).getOrThrow()
        // The result is read from the component's Session binding, not from the use case's return
        // value.
        graph.get<Session>()
    }

    @Test
    fun signInTradesTheEsiaCodeForASession() {
        val session = signIn("migrant", "Migrant#2024")
        assertEquals("1000000001", session.userId)
        assertTrue(session.isActive())
    }

    @Test
    fun profileShowsPersonalDataAndContacts() = runBlocking {
        graph.get<ProfilePrefs>().esiaOid = signIn("migrant", "Migrant#2024").userId // as AuthorizationViewModel does next
        val profile = graph.get<LoadPersonalDataUseCase>()(true).getOrThrow()
        assertEquals("KARIMOV ALISHER", profile.surname + " " + profile.firstName)
        val contacts = graph.get<LoadContactsInteractor>().loadUserContacts().getOrThrow()
        assertTrue(contacts.toString(), contacts.elements.orEmpty().any { it.value == "migrant@example.com" })
    }

    @Test
    fun tripsComeFromTheServerIntoTheWidget() = runBlocking {
        signIn("tourist", "Tourist#2024")
        val (trips, hasPassport) = graph.get<ElapInteractor>().loadElapsList().getOrThrow()
        assertTrue(hasPassport)
        val today = Clock.System.todayIn(TimeZone.of("Europe/Moscow"))
        // Archived trips are dropped, so exactly one active trip is expected, entering ten days
        // from today.
        assertEquals(listOf(today.plus(DatePeriod(days = 10))), trips.filter { !it.archivedTrip }.map { it.expectedEntryDate })
    }
}
