/*
 * Drives the signed-in profile screens of the real activity under Robolectric against the server
 * built by AppGraph, covering contact, e-mail and password changes, logout, deletion, deep links,
 * the guest FAQ dialog and the trusted-bank list. Each test gets a new graph in plainTransport and
 * closes it in stop, and reads prefs, repositories and use cases from that same graph the app
 * uses. Most tests start from profile(), then step through screens with SignInFlow's click, type
 * and settle. Codes the server "sent" are read back from its outbox over HTTP, and most assertions
 * pass the flow's screen dump as their message so a failure shows what was on screen.
 */
package ru.ixberix.migrant.feature.profile

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.DeeplinkActivity
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.faq.ui.dialogs.FaqQuestionDialog
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.feature.profile.domain.usecase.ChangePasswordUseCase
import ru.ixberix.migrant.feature.profile.network.repository.AccountWizardRepository
import ru.ixberix.migrant.feature.profile.ui.main.ProfileMainFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.UserInfoFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.contactQuiz.ContactQuizFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet.CreateRuEmailFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage.EmailChangeFirstStageFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen.InfoFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.ForgottenContactsFragment
import ru.ixberix.migrant.feature.profile.ui.userinfo.phone.PhoneChangeFragment
import ru.ixberix.migrant.data.faq.databinding.DialogAccVerifyQuestionBinding
import ru.ixberix.migrant.launcher.Controls
import stubs.server.AppGraph

/** Profile, contacts, FAQ and password through MainActivity, signed in as the launcher's steps do it. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * lateinit because the graph is built per test in plainTransport, before any test body runs.
     */
    private lateinit var graph: AppGraph

    @Before
    fun plainTransport() {
        graph = AppGraph()
        // Set on the graph's DevPrefs before any test body builds a flow, so every test here runs
        // with isSkziEnabled off.
        graph.get<DevPrefs>().isSkziEnabled = false
    }

    /**
     * Releases the graph made for this test, so each test runs on its own.
     */
    @After
    fun stop() = graph.close()

    /** The stand-in's outbox ("sent" SMS and e-mails), as a user reads them. */
    private fun outbox(): List<org.json.JSONObject> {
        // A blocking call on the test thread with a fresh client; use closes the response once the
        // body is read, and a missing body fails the test through !!.
        val body = OkHttpClient().newCall(Request.Builder().url("https://esia.ixberix.ru/__stub/outbox").build()).execute().use { it.body!!.string() }
        // The outbox is a JSON array of message objects, kept in order so that last() in code()
        // picks the newest match.
        val all = JSONArray(body)
        return (0 until all.length()).map { all.getJSONObject(it) }
    }

    /**
     * The address is compared by its digits only, so "+7 999 000-00-03" matches "79990000003"; an
     * address with no digits, such as the e-mails used here, is compared whole through ifEmpty.
     * last throws NoSuchElementException when nothing was sent to that address.
     */
    private fun code(to: String): String =
        outbox().last { it.getString("to").filter(Char::isDigit).ifEmpty { it.getString("to") } == to }.getString("code")

    /**
     * Sets the text directly rather than typing keys, then lets the screen settle one second; a
     * missing id fails the test through !!.
     */
    private fun SignInFlow.type(id: String, text: String) {
        Controls.field(root(), id)!!.setText(text)
        settle(1)
    }

    /**
     * Presses back through the activity's dispatcher, as the system back would, then waits the
     * given seconds.
     */
    private fun SignInFlow.back(seconds: Int = 2) {
        activity.onBackPressedDispatcher.onBackPressed()
        settle(seconds)
    }

    /** Signed in as "migrant", on the profile opened from the top bar's user icon. */
    private fun profile(): SignInFlow = SignInFlow().apply {
        // The PIN sign-in comes first; the profile icon is only tapped once the signed-in main
        // screen is up.
        signInWithPin()
        click("#fwtmTvProfile", 5)
    }

    @Test
    fun profileShowsTheUsersDataFromTheStandIn() {
        val f = profile()
        assertNotNull(f.screen(), f.shown<UserInfoFragment>())
        assertTrue(f.screen(), f.texts().containsAll(listOf("KARIMOV ALISHER", "+7 999 000-00-01", "migrant@example.com")))
        // The avatar is a container; the first ImageView among its descendants holds the picture.
        val photo = Controls.views(Controls.find(f.root(), "#ivAvatarLogo")!!).filterIsInstance<ImageView>().first()
        // the stand-in's picture, cut to the avatar's size (the 24 px placeholder otherwise)
        val size = f.activity.resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.size80)
        // Equal widths show that the downloaded picture was loaded and scaled to the size80
        // dimension in pixels.
        assertEquals(size, (photo.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun profileDeepLinkOpensTheProfile() {
        val f = SignInFlow()
        f.signInWithPin()
        // The link goes to a separate DeeplinkActivity; settle then gives the running app five
        // seconds to open the profile.
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ixberix.ru/profile"))).setup()
        f.settle(5)
        assertNotNull(f.screen(), f.shown<ProfileMainFragment>())
        f.click("#btn", 4) // the profile tab's one button
        assertTrue(f.screen(), f.texts().contains("KARIMOV ALISHER"))
    }

    @Test
    fun logoutLeavesAGuestOnTheMainPage() {
        val f = profile()
        f.click("#tvLogout")
        // The confirm button shows its English label, or the string key while translations are
        // still loading, so either one is tapped.
        f.click(if (f.texts().contains("Log out")) "Log out" else "logout", 5)
        assertNotNull(f.screen(), f.shown<MainFragment>())
        // Read from the graph's AuthPrefs, the same prefs the app cleared on logout.
        assertFalse(graph.get<AuthPrefs>().isAuthorized())
        assertTrue(f.screen(), f.texts().contains("Log in"))
    }

    @Test
    fun deleteOpensTheLkSettingsPage() {
        val f = profile()
        f.click("#tvDeleteProfile")
        val go = if (f.texts().contains("Go to deletion")) "Go to deletion" else "go_to_deletion"
        f.click(go, 4)
        // The WebView screen is hosted one level down, so the child fragments of every top
        // fragment are gathered and matched by class name and url argument.
        val shown = f.activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(shown.toString(), shown.any { it.javaClass.simpleName == "WebViewFragment" && it.requireArguments().getString("url") == "https://lk.ixberix.ru/settings/account" })
        // the WebView screen is laid out (its Compose toolbar) and shows the stand-in's page
        assertTrue(f.page(), f.page().contains("[page 200 https://lk.ixberix.ru/settings/account]"))
    }

    @Test
    fun phoneRulesCodeAndOldPhone() {
        val f = profile()
        f.click("#tvPhoneChange")
        f.click("Change")
        assertNotNull(f.screen(), f.shown<ContactQuizFragment>())
        f.click("#fccqMcvYesButton")
        assertNotNull(f.screen(), f.shown<PhoneChangeFragment>())
        // Seven digits are too short for a phone, so Confirm must stay disabled.
        f.type("#saocpnrEtPhoneNumber", "7999000")
        assertFalse("a short phone is refused", Controls.find(f.root(), "#saocpnrBtnConfirm")!!.isEnabled)
        f.type("#saocpnrEtPhoneNumber", "")
        f.type("#saocpnrEtPhoneNumber", "79990000003")
        assertTrue(Controls.find(f.root(), "#saocpnrBtnConfirm")!!.isEnabled)
        f.click("#saocpnrBtnConfirm", 3)
        assertTrue("code entry shown", Controls.find(f.root(), "#saocpnrEtCode")!!.isShown)
        // A wrong code; the server counts the failure and the screen reports the attempts left.
        f.type("#saocpnrEtCode", "000000")
        f.click("#saocpnrBtnConfirm", 3)
        assertTrue(f.screen(), f.texts().contains("Wrong code. 2 attempts left"))
        // The code sent to the new number is accepted, but the change then asks for proof from the
        // old number.
        f.type("#saocpnrEtCode", code("79990000003"))
        f.click("#saocpnrBtnConfirm", 3)
        assertTrue(f.screen(), f.texts().contains("Access to your previous phone number is required"))
        // The code sent to the old number, which completes the change; the profile then shows the
        // new number.
        f.type("#saocpnrEtCode", code("79990000001"))
        f.click("#saocpnrBtnConfirm", 5)
        assertTrue(f.screen(), f.texts().contains("+7 999 000-00-03"))
    }

    @Test
    fun phoneHeldByAnotherAccountIsBusy() {
        val f = profile()
        f.click("#tvPhoneChange")
        f.click("Change")
        f.click("#fccqMcvYesButton")
        // This number belongs to another account: the warning appears, but the flow still goes on
        // to both confirmation codes and the number is moved.
        f.type("#saocpnrEtPhoneNumber", "79990000002")
        f.click("#saocpnrBtnConfirm", 3)
        assertTrue(f.screen(), f.texts().any { it == "The number is linked to another account" || it == "number_in_another_account" })
        f.type("#saocpnrEtCode", code("79990000002"))
        f.click("#saocpnrBtnConfirm", 3)
        f.type("#saocpnrEtCode", code("79990000001"))
        f.click("#saocpnrBtnConfirm", 5)
        assertTrue(f.screen(), f.texts().contains("+7 999 000-00-02"))
    }

    @Test
    fun faqVerifyQuestionOpensItsOwnDialog() {
        val f = SignInFlow()
        f.chooseEnglish()
        val list = Controls.find(f.root(), "#fswRvFaqList") as RecyclerView
        val adapter = list.adapter!!
        // Before sign-in the guest FAQ list has exactly three entries.
        assertEquals("guest list: registration, verify, SNILS", 3, adapter.itemCount)
        @Suppress("UNCHECKED_CAST")
        val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // fswRvFaqList has no layout manager in the layout, so the row is made in a plain parent
        val row = a.createViewHolder(android.widget.FrameLayout(f.activity), a.getItemViewType(1)).also { a.bindViewHolder(it, 1) }
        // The first clickable view in the row is the one that opens the question.
        Controls.views(row.itemView).first { it.hasOnClickListeners() }.performClick()
        f.settle(2)
        // The dialog is looked up by its tag; as? gives null for any other fragment type, which
        // the assert rejects.
        assertNotNull(f.activity.supportFragmentManager.findFragmentByTag(FaqQuestionDialog.TAG) as? FaqQuestionDialog)
        assertTrue(f.texts().toString(), f.texts().contains("Account confirmation"))
    }

    @Test
    fun emailBusyBadAndPending() {
        val f = profile()
        f.click("#tvEmailChange")
        assertNotNull(f.screen(), f.shown<CreateRuEmailFragment>())
        f.click("#bsceBtEnterEmail")
        f.click("Change")
        f.click("#fccqMcvYesButton")
        assertNotNull(f.screen(), f.shown<EmailChangeFirstStageFragment>())
        // An invalid address; Continue leaves the first-stage screen in place.
        f.type("#feGuetEmail", "bad@")
        f.click("#feBtnContinue", 3)
        assertNotNull(f.shown<EmailChangeFirstStageFragment>())
        // A well-formed address that the next assert shows is also refused, as one already taken.
        f.type("#feGuetEmail", "tourist@example.com")
        f.click("#feBtnContinue", 3)
        assertNotNull(f.shown<EmailChangeFirstStageFragment>())
        f.type("#feGuetEmail", "new.migrant@example.com")
        f.click("#feBtnContinue", 3)
        assertNotNull(f.screen(), f.shown<InfoFragment>())
        // the link of the confirmation e-mail (a deep link) opens in the app WebView, where the stand-in confirms it
        val link = "https://www.ixberix.ru/profile/user/cnfCtt?type=EML&cnfCode=" + code("new.migrant@example.com")
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        f.settle(5)
        assertTrue(f.page(), f.page().contains("Адрес подтверждён"))
    }

    @Test
    fun noAccessToOldContactListsTrustedBanksAndChecksTheBankCode() {
        val f = profile()
        f.click("#tvPhoneChange")
        f.click("Change")
        // Answering that the old contact is out of reach opens the forgotten-contacts screen with
        // the trusted banks; three seconds let the list load.
        f.click("#fccqMcvNoButton", 3)
        val screen = f.shown<ForgottenContactsFragment>()
        assertNotNull(f.screen(), screen)
        assertEquals("the stand-in's trusted banks", 2, (Controls.find(f.root(), "#ffocRvBanks") as RecyclerView).adapter?.itemCount)
        assertFalse("no load error beside the loaded banks", Controls.find(f.root(), "#ffocLlTrustedBankError")!!.isShown)
        f.click("СберБанк")
        // Drains every activity the click started and keeps the last; if none started, the result
        // is null and the next assert fails.
        val bank = generateSequence { org.robolectric.Shadows.shadowOf(f.activity).nextStartedActivity }.lastOrNull()
        assertEquals("the bank's page from the stand-in's list", "https://online.sberbank.ru/", bank?.dataString)
        val wizard = graph.get<AccountWizardRepository>()
        val oid = graph.get<ru.ixberix.migrant.data.prefs.ProfilePrefs>().esiaOid
        // The code is checked straight through the repository with the profile's esiaOid;
        // runCatching turns a thrown error into a failed result.
        assertTrue(runBlocking { runCatching { wizard.checkCode(oid, "WRONG1") } }.isFailure)
        assertTrue(runBlocking { runCatching { wizard.checkCode(oid, "RA7Q2K") } }.isSuccess)
    }

    @Test
    fun passwordRulesAndChange() {
        val f = profile()
        f.click("#tvChPassword", 3)
        assertNotNull(f.screen(), f.shown<ChangePasswordFragment>())
        // Only the old password is wrong here; the new and repeated ones match.
        f.type("#fcpGuetInputOldPassword", "Wrong#2024")
        f.type("#fcpGuetInputNewPassword", "Newpass#2025")
        f.type("#fcpGuetAgainPassword", "Newpass#2025")
        f.click("#fcpBtnPasswordEditBtn", 3)
        // the downloaded text, or its key while the translations are still on their way
        assertTrue(f.screen(), f.texts().any { it == "Wrong current password" || it == "change_password_error_old_pwd" })
        // The old password and the repeat are typed again, while the new-password field keeps its
        // earlier text.
        f.type("#fcpGuetInputOldPassword", "Migrant#2024")
        f.type("#fcpGuetAgainPassword", "Newpass#2025")
        f.click("#fcpBtnPasswordEditBtn", 3)
        assertNotNull(f.screen(), f.shown<UserInfoFragment>())
        // the stand-in keeps the new password: it is now the current one, which a change refuses
        val again = runBlocking { graph.get<ChangePasswordUseCase>()("Newpass#2025", "Newpass#2025") }
        // The failure must be WrongPasswordExistsException, not just any error.
        assertTrue(again.toString(), again.exceptionOrNull() is ChangePasswordUseCase.WrongPasswordExistsException)
    }
}
