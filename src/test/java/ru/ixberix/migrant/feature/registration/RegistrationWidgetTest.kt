package ru.ixberix.migrant.feature.registration

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.DeeplinkActivity
import ru.ixberix.migrant.MainActivity
import ru.ixberix.migrant.feature.captcha.ui.CaptchaFragment
import ru.ixberix.migrant.feature.captcha.ui.CaptchaViewModel
import androidx.lifecycle.ViewModelProvider
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.Gender
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.ui.presonalinfo.PersonalInfoFragment
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.registration.navigation.RegistrationScreens
import ru.ixberix.migrant.feature.registration.ui.accountexists.AccountExistsFragment
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoFragment
import ru.ixberix.migrant.feature.registration.ui.personalinfointro.PersonalInfoIntroFragment
import ru.ixberix.migrant.feature.registration.ui.snils.SnilsFragment
import ru.ixberix.migrant.feature.registration.ui.summaryInfo.SummaryInfoFragment
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.WebSteps
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor.CheckEmailResult
import stubs.server.AppGraph

/**
 * Jobs 26-29 in MainActivity: a sent registration shows the pending widget (e-mail, countdown); once the countdown
 * ends "send again" opens the captcha, a wrong answer keeps Next off, the right one passes, closes it and sends the
 * registration again; the e-mail link opens the personal-data form.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationWidgetTest {
    private val graph = AppGraph()
    private val email = "aziz.karimov@mail.example"

    @After fun stop() = graph.close()

    @Test
    fun pendingWidgetResendsThroughTheCaptchaAndEditsTheEmail() {
        runBlocking {
            graph.get<DictionariesInteractor>().loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)
            graph.get<RegistrationInteractor>().run {
                savePersonalInfo(PersonalInfoDomainModel("KARIMOV", "AZIZ", "", "15.04.1990", email, Gender.Male))
                saveDocumentInfo(DocumentInfoDomainModel("FA", "1234567", "10.01.2020", null, "860", "860", "TASHKENT"))
                setRegistrationInProgress()
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = { activity.window.decorView }
        fun tap(target: String) = waitFor(activity) { Controls.click(root(), target) }.also { settle() }
        for (step in listOf("English", "Continue")) tap(step)
        waitFor(activity) { email in shown(activity) }
        assertTrue(Controls.find(root(), "#tvSendAgainTimer")!!.visibility == View.VISIBLE)
        assertTrue(Controls.find(root(), "#tvSendAgain")!!.visibility != View.VISIBLE)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))   // the countdown runs out
        tap("#tvSendAgain")
        waitFor(activity) { fragments(activity).filterIsInstance<CaptchaFragment>().any { it.vm().data != null } }
        val captcha = fragments(activity).filterIsInstance<CaptchaFragment>().single()
        val answer = answer(captcha)
        val next = Controls.find(root(), "#button")!!
        Controls.field(root(), "#et_code")!!.setText(answer.reversed() + "1"); settle()
        tap("#button")
        waitFor(activity) { captcha.vm().data?.isValid == false }
        assertFalse(next.isEnabled)
        Controls.field(root(), "#et_code")!!.setText(answer); settle()
        tap("#button")
        // Passed: the captcha closes, MainFragment gets its result and sends the registration again.
        waitFor(activity) { fragments(activity).none { it is CaptchaFragment } && email in shown(activity) }
        waitFor(activity) { "login/registration?activationCode=" in
            URL("http://127.0.0.1:${graph.server.port()}/__stub/outbox?to=$email").readText() }
        tap(email)
        waitFor(activity) { fragments(activity).any { it is PersonalInfoFragment } }
    }

    /** Jobs 26-27: the summary shows the saved data; after the captcha the check finds the SNILS taken. */
    @Test
    fun summaryCaptchaAndATakenSnilsLeadToAccountExists() {
        val activity = submitFromSummary("112-233-445 95")   // the stand-in's account "migrant" holds it
        waitFor(activity) { fragments(activity).any { it is AccountExistsFragment } }
        assertTrue(Controls.click(activity.window.decorView, "#button_change")); settle()
        waitFor(activity) { fragments(activity).any { it is SnilsFragment } }
    }

    /** Job 26: free SNILS and e-mail: the stand-in keeps the registration and the main page shows the widget. */
    @Test
    fun summarySubmitsAFreeRegistrationAndMainShowsTheWidget() {
        val activity = submitFromSummary("987-654-321 83")
        waitFor(activity) { "login/registration?activationCode=" in
            URL("http://127.0.0.1:${graph.server.port()}/__stub/outbox?to=$email").readText() }
        waitFor(activity) { fragments(activity).any { it is MainFragment } && email in shown(activity) }

        // Job 30: the e-mailed activation link opens the stand-in's create-password page in the app's WebView.
        val link = Regex("https://esia[^\"\\s]*activationCode=[A-Za-z0-9]+").find(
            URL("http://127.0.0.1:${graph.server.port()}/__stub/outbox?to=$email").readText())!!.value
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        waitFor(activity) { Controls.views(activity.window.decorView).any { it is WebView && "activationCode" in (it.url ?: "") } }
        // A password the stand-in's rules accept activates the account: the e-mail is then taken.
        for (step in listOf("web:type:password=Karimov#2026", "web:type:password2=Karimov#2026", "web:submit"))
            assertTrue(step, WebSteps.perform(activity, step)).also { settle() }
        waitFor(activity) { runBlocking { graph.get<CheckDataInteractor>().checkEmail() }.getOrNull() == CheckEmailResult.EmailNa }
    }

    private fun submitFromSummary(snils: String): FragmentActivity {
        runBlocking {
            graph.get<RegistrationInteractor>().run {
                saveSnils(snils)
                savePersonalInfo(PersonalInfoDomainModel("KARIMOV", "AZIZ", "", "15.04.1990", email, Gender.Male))
                saveDocumentInfo(DocumentInfoDomainModel("FA", "1234567", "10.01.2020", null, "860", "860", "TASHKENT"))
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = { activity.window.decorView }
        fun tap(target: String) = waitFor(activity) { Controls.click(root(), target) }.also { settle() }
        for (step in listOf("English", "Continue")) tap(step)
        graph.get<Navigator>().navigate(RegistrationScreens().registrationScreen())
        tap("#yes_card")
        waitFor(activity) { fragments(activity).any { it is SnilsFragment } }
        tap("#button_continue")
        waitFor(activity) { fragments(activity).any { it is PersonalInfoIntroFragment } }
        tap("#button_continue")
        waitFor(activity) { fragments(activity).any { it is PersonalInfoFragment } }
        tap("#button_continue")
        waitFor(activity) { fragments(activity).any { it is DocumentInfoFragment } }
        tap("#button_continue")
        waitFor(activity) { fragments(activity).any { it is SummaryInfoFragment } }
        waitFor(activity) { listOf("KARIMOV", "AZIZ", email, "1234567").all { it in shown(activity) } }
        tap("#button_continue")
        waitFor(activity) { fragments(activity).filterIsInstance<CaptchaFragment>().any { it.vm().data != null } }
        val captcha = fragments(activity).filterIsInstance<CaptchaFragment>().single()
        Controls.field(root(), "#et_code")!!.setText(answer(captcha)); settle()
        tap("#button")
        return activity
    }

    /** What a person reads off the picture (the stand-in's test hook). */
    private fun answer(captcha: CaptchaFragment) = Regex("\"answer\"\\s*:\\s*\"(\\d+)\"").find(URL("http://127.0.0.1:" +
        "${graph.server.port()}/__stub/captcha?session=${captcha.vm().data!!.captcha.sessionId}").readText())!!.groupValues[1]

    private fun CaptchaFragment.vm() = ViewModelProvider(this)[CaptchaViewModel::class.java]

    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }

    private fun waitFor(activity: FragmentActivity, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out on ${fragments(activity) + shown(activity)}", System.currentTimeMillis() < deadline)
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
