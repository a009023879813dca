/*
 * Drives the registration screens end to end in a Robolectric activity. Each test first seeds
 * RegistrationInteractor through graph, then starts SignInFlow, taps views by id or text, and uses
 * waitFor until the expected fragment, text or server hook output appears. Captcha answers come
 * from graph.captchaAnswer, keyed by the session id in the CaptchaFragment's view model, so that
 * view model must have loaded data before an answer is typed. Sent mail and activation are checked
 * through the server's outbox hook, and graph is closed after every test.
 */
package ru.ixberix.migrant.feature.registration

import android.os.Looper
import android.webkit.WebView
import android.view.View
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.captcha.ui.CaptchaFragment
import ru.ixberix.migrant.feature.captcha.ui.CaptchaViewModel
import androidx.lifecycle.ViewModelProvider
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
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
 * In MainActivity: a sent registration shows the pending widget (e-mail, countdown); once the countdown
 * ends "send again" opens the captcha, a wrong answer keeps Next off, the right one passes, closes it and sends the
 * registration again; the e-mail link opens the personal-data form.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationWidgetTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own graph, which stop
     * closes.
     */
    private val graph = AppGraph()
    /**
     * One address serves three purposes: it seeds the saved forms, it is the text the pending
     * widget must show, and it is the outbox hook's recipient.
     */
    private val email = "aziz.karimov@mail.example"

    @After fun stop() = graph.close()

    @Test
    fun pendingWidgetResendsThroughTheCaptchaAndEditsTheEmail() {
        // State is seeded before the activity starts. The citizenship dictionary is loaded and the
        // forms are saved, and setRegistrationInProgress marks a registration as pending so the
        // main page opens with the widget.
        runBlocking {
            graph.get<DictionariesInteractor>().loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)
            graph.get<RegistrationInteractor>().run {
                saveForms(email)
                setRegistrationInProgress()
            }
        }
        val f = SignInFlow()
        // This is a lambda, so each call reads the decorView of f.activity at that moment instead
        // of one captured before the screen is drawn.
        val root = { f.activity.window.decorView }
        for (step in listOf("English", "Continue")) f.tap(step)
        f.waitFor { email in f.texts() }
        // While the countdown runs, the timer is visible and the send-again link is not.
        assertTrue(Controls.find(root(), "#tvSendAgainTimer")!!.visibility == View.VISIBLE)
        assertTrue(Controls.find(root(), "#tvSendAgain")!!.visibility != View.VISIBLE)

        // Advances the main looper's clock by 301 seconds without waiting in real time, so the
        // countdown's delayed callbacks fire before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))   // the countdown runs out
        f.tap("#tvSendAgain")
        // The test waits for the captcha data because answer() dereferences its session id with
        // !!.
        f.waitFor { f.allFragments().filterIsInstance<CaptchaFragment>().any { it.vm().data != null } }
        val captcha = f.allFragments().filterIsInstance<CaptchaFragment>().single()
        val answer = answer(captcha)
        val next = Controls.find(root(), "#button")!!
        // A wrong answer is made from the right one reversed with "1" appended. It is one
        // character longer, so it can never match; for example, "4821" becomes "12841".
        Controls.field(root(), "#et_code")!!.setText(answer.reversed() + "1"); f.settle()
        f.tap("#button")
        f.waitFor { captcha.vm().data?.isValid == false }
        // next was looked up before typing. It is the same Next button, and it stays disabled
        // after the refused answer.
        assertFalse(next.isEnabled)
        Controls.field(root(), "#et_code")!!.setText(answer); f.settle()
        f.tap("#button")
        // Passed: the captcha closes, MainFragment gets its result and sends the registration again.
        f.waitFor { f.allFragments().none { it is CaptchaFragment } && email in f.texts() }
        // The second send is only confirmed once an activation link reaches the outbox.
        f.waitFor { "login/registration?activationCode=" in graph.hook("outbox?to=$email") }
        f.tap(email)
        f.waitFor { f.allFragments().any { it is PersonalInfoFragment } }
    }

    /** The summary shows the saved data; after the captcha the check finds the SNILS taken. */
    @Test
    fun summaryCaptchaAndATakenSnilsLeadToAccountExists() {
        // The summary flow below is run with a SNILS that an existing account on the server
        // already holds.
        val f = submitFromSummary("112-233-445 95")   // the stand-in's account "migrant" holds it
        f.waitFor { f.allFragments().any { it is AccountExistsFragment } }
        // Controls.click returns false if it cannot find #button_change, which fails the assertion
        // instead of leaving a silent no-op.
        assertTrue(Controls.click(f.activity.window.decorView, "#button_change")); f.settle()
        f.waitFor { f.allFragments().any { it is SnilsFragment } }
    }

    /** Free SNILS and e-mail: the stand-in keeps the registration and the main page shows the widget. */
    @Test
    fun summarySubmitsAFreeRegistrationAndMainShowsTheWidget() {
        val f = submitFromSummary("987-654-321 83")
        f.waitFor { "login/registration?activationCode=" in graph.hook("outbox?to=$email") }
        f.waitFor { f.allFragments().any { it is MainFragment } && email in f.texts() }

        // The e-mailed activation link opens the stand-in's create-password page in the app's WebView.
        val link = Regex("https://esia[^\"\\s]*activationCode=[A-Za-z0-9]+").find(graph.hook("outbox?to=$email"))!!.value
        f.openLink(link)
        // url can be null before the page loads, so it falls back to an empty string.
        f.waitFor { Controls.views(f.activity.window.decorView).any { it is WebView && "activationCode" in (it.url ?: "") } }
        // A password the stand-in's rules accept activates the account: the e-mail is then taken.
        for (step in listOf("web:type:password=Karimov#2026", "web:type:password2=Karimov#2026", "web:submit"))
            // The step string is the assertion message, so a failing WebSteps instruction is
            // named. settle runs after each step passes.
            assertTrue(step, WebSteps.perform(f.activity, step)).also { f.settle() }
        // Polls checkEmail inside the predicate until the activated account makes the e-mail
        // report EmailNa.
        f.waitFor { runBlocking { graph.get<CheckDataInteractor>().checkEmail() }.getOrNull() == CheckEmailResult.EmailNa }
    }

    /**
     * Shared path for the summary tests. It seeds the SNILS and forms, navigates straight to the
     * registration screen, and presses #button_continue on each screen in turn. Every screen has
     * that same id, so each tap must wait until the next fragment is shown. It ends by typing the
     * right captcha answer and tapping Next, and returns the flow so the caller can wait for the
     * outcome.
     */
    private fun submitFromSummary(snils: String): SignInFlow {
        runBlocking {
            graph.get<RegistrationInteractor>().run {
                saveSnils(snils)
                saveForms(email)
            }
        }
        val f = SignInFlow()
        for (step in listOf("English", "Continue")) f.tap(step)
        graph.get<Navigator>().navigate(RegistrationScreens().registrationScreen())
        f.tap("#yes_card")
        f.waitFor { f.allFragments().any { it is SnilsFragment } }
        f.tap("#button_continue")
        f.waitFor { f.allFragments().any { it is PersonalInfoIntroFragment } }
        f.tap("#button_continue")
        f.waitFor { f.allFragments().any { it is PersonalInfoFragment } }
        f.tap("#button_continue")
        f.waitFor { f.allFragments().any { it is DocumentInfoFragment } }
        f.tap("#button_continue")
        f.waitFor { f.allFragments().any { it is SummaryInfoFragment } }
        // The summary must show the saved surname, name, e-mail and document number before
        // continuing.
        f.waitFor { listOf("KARIMOV", "AZIZ", email, "1234567").all { it in f.texts() } }
        f.tap("#button_continue")
        f.waitFor { f.allFragments().filterIsInstance<CaptchaFragment>().any { it.vm().data != null } }
        val captcha = f.allFragments().filterIsInstance<CaptchaFragment>().single()
        Controls.field(f.activity.window.decorView, "#et_code")!!.setText(answer(captcha)); f.settle()
        f.tap("#button")
        return f
    }

    /** What a person reads off the picture. */
    private fun answer(captcha: CaptchaFragment) = graph.captchaAnswer(captcha.vm().data!!.captcha.sessionId)

    /**
     * ViewModelProvider(this) returns the view model already stored in the fragment's store for
     * this class, so it reads the same state the screen shows.
     */
    private fun CaptchaFragment.vm() = ViewModelProvider(this)[CaptchaViewModel::class.java]
}
