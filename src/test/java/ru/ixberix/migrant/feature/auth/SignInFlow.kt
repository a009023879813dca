package ru.ixberix.migrant.feature.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import iit.trustx.roulette.RouletteView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.ixberix.migrant.DeeplinkActivity
import ru.ixberix.migrant.MainActivity
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.WebSteps

/** The user's steps of the sign-in jobs, as the launcher takes them (the tests' shared part). */
class SignInFlow {
    private var controller = Robolectric.buildActivity(MainActivity::class.java)
    var activity: FragmentActivity = start()

    fun start(): FragmentActivity = controller.setup().get().also { activity = it; settle(3) }

    fun settle(seconds: Int = 2) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main looper run (50 ms of the app's clock a round, real time passing too) until [condition] holds; fails after [seconds]. */
    fun waitFor(seconds: Int = 90, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out on ${screen()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun root(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    fun click(text: String, seconds: Int = 2) {
        check(Controls.click(root(), text)) { "nothing to click for $text on ${screen()}" }
        settle(seconds)
    }

    /** Waits until [target] (a text or #id) can be clicked, clicks it and lets the app settle. */
    fun tap(target: String) {
        waitFor { Controls.click(root(), target) }
        settle()
    }

    fun web(step: String, seconds: Int = 2) {
        check(WebSteps.perform(activity, "web:$step")) { "no web page took $step on ${screen()}" }
        settle(seconds)
    }

    fun texts(): List<String> = Controls.views(root()).filterIsInstance<TextView>().map { it.text.toString() }

    /** The activity's fragments and their children, resumed or not. */
    fun allFragments(): List<Fragment> {
        fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }
    }

    fun fragments(): List<Fragment> = allFragments().filter { it.isResumed }

    inline fun <reified T : Fragment> shown(): T? = fragments().filterIsInstance<T>().firstOrNull()

    fun screen(): String = fragments().map { it.javaClass.simpleName }.toString() + texts()

    /** The page of the first visible WebView, as the launcher prints it. */
    fun page(): String {
        val out = java.io.ByteArrayOutputStream()
        val old = System.out
        System.setOut(java.io.PrintStream(out, true, "UTF-8"))
        try {
            Controls.views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull()?.let { WebSteps.print(it) }
        } finally {
            System.setOut(old)
        }
        return out.toString("UTF-8")
    }

    /** First run: the language, then the main page. */
    fun chooseEnglish() {
        click("English")
        click("Continue", 3)
    }

    /** Log in on the main page, on to the ESIA page (the crypto container off: no protection-key screen). */
    fun openEsiaPage() {
        click("Log in", 3)
        settle(5)
        page() // the page the app loaded last (it signs and loads twice at the start)
    }

    /** Log in with the crypto container on: the protection-key screen's Start and a finger path, on to the ESIA page. */
    fun openEsiaPageThroughTheContainer() {
        click("Log in", 3)
        click("Start", 3)
        val roulette = Controls.views(root()).first { it is RouletteView } as RouletteView
        Controls.draw(roulette) { roulette.isLaunched }
        settle(15)
        page()
    }

    fun signIn(login: String, password: String) {
        web("type:login=$login")
        web("type:password=$password")
        web("submit", 5)
    }

    /** Digits on the PIN keypad. */
    fun pin(code: String, seconds: Int = 1) {
        code.forEach { click(it.toString(), 0); settle(0) }
        settle(seconds)
    }

    /** First run to the main page signed in: language, ESIA sign-in, the PIN [code] twice. */
    fun signInWithPin(code: String = "5829") = signInWithPin(code, "migrant", "Migrant#2024")

    /** The same as the ESIA user [login]. */
    fun signInWithPin(code: String, login: String, password: String) {
        chooseEnglish()
        openEsiaPage()
        signIn(login, password)
        settle(3)
        pin(code)
        pin(code, 6)
    }

    /** A link opened from outside: the system hands it to DeeplinkActivity (returned), which starts MainActivity. */
    fun openLink(link: String): Activity =
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    /** The app started again: the activity closed, a new one (the process's state and storage kept). */
    fun restart() {
        activity.finish()
        controller.pause().stop().destroy()
        settle(1)
        controller = Robolectric.buildActivity(MainActivity::class.java)
        start()
        settle(5)
    }
}
