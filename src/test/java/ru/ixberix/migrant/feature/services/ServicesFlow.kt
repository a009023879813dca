package ru.ixberix.migrant.feature.services

import android.net.ConnectivityManager
import android.webkit.CookieManager
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.ixberix.migrant.data.auth.Pin
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.SessionStorage
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.auth.usecase.CompleteLoginFlowUseCase
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlUseCase
import ru.ixberix.migrant.launcher.Controls
import stubs.server.AppGraph

/**
 * The services jobs' shared steps: the device offline when asked (online is the host's part), the
 * language chosen and the ESIA sign-in done through the app's own use cases (the sign-in jobs test the screens).
 */
class ServicesFlow(val graph: AppGraph, online: Boolean = true) {
    init {
        if (!online) {
            val cm = graph.app.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        }
    }

    val flow = SignInFlow().apply {
        repeat(20) { if (!texts().contains("English")) settle(1) }
        chooseEnglish()
    }

    fun signIn(login: String = "tourist", password: String = "Tourist#2024") = runBlocking {
        signIn(graph, login, password)
        graph.get<LoadPersonalDataUseCase>()(true).getOrThrow()
        graph.get<SessionStorage>().saveSession(graph.get<Session>().sessionData, Pin("5829").createHash(graph.get<AuthPrefs>()))
    }

    fun click(text: String, seconds: Int = 3) = flow.click(text, seconds)

    /** Text typed into the app's field [id]; [realMs] lets the code's own timers (debounce) run. */
    fun type(id: String, text: String, realMs: Long = 0) {
        Controls.field(flow.root(), id)!!.setText(text)
        if (realMs > 0) Thread.sleep(realMs)
        flow.settle(2)
    }

    fun texts() = flow.texts()

    /** What the server stand-in answers on its test hook [path]. */
    fun hook(path: String) = graph.hook(path)

    companion object {
        /** The sign-in the app does after the ESIA page (the user's form posted to it), then the user id as AuthorizationViewModel keeps it. */
        fun signIn(graph: AppGraph, login: String, password: String) = runBlocking {
            val page = graph.get<RequestLoginUrlUseCase>()().getOrThrow()
            val form = FormBody.Builder().add("login", login).add("password", password).build()
            val fatUrl = OkHttpClient.Builder().followRedirects(false).build().newCall(
                Request.Builder().url(page.url).header("Cookie", CookieManager.getInstance().getCookie(page.url)).post(form).build()
            ).execute().use { it.header("Location") }
            graph.get<CompleteLoginFlowUseCase>()(page.copy(url = fatUrl.orEmpty())).getOrThrow()
            graph.get<ProfilePrefs>().esiaOid = graph.get<Session>().userId
        }
    }
}
