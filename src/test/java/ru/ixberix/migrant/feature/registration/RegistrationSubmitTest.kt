package ru.ixberix.migrant.feature.registration

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.feature.captcha.domain.interactor.CaptchaInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor.CheckEmailResult
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor.CheckSnilsResult
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.Gender
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import stubs.server.AppGraph

/**
 * Registration through the app's component: the captcha (picture and voice made by the stand-in, a wrong answer
 * refused, another code, the right answer passes), the SNILS/e-mail checks ("taken" for what the stand-in holds)
 * and the submit, which the stand-in keeps and answers with the activation e-mail.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationSubmitTest {
    private val graph = AppGraph()

    @After fun stop() = graph.close()

    /** Each digit of the right answer one up: a wrong answer of the same length. */
    private fun wrongFor(right: String) = right.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    private fun passCaptcha(captcha: CaptchaInteractor) = runBlocking {
        val first = captcha.initCaptcha().getOrThrow()
        assertEquals("PNG", String(first.bytes!!, 1, 3))
        val voice = captcha.loadVoice(first).getOrThrow().voice!!
        assertEquals("RIFF", String(voice, 0, 4))

        val right = graph.captchaAnswer(first.sessionId)
        val wrong = wrongFor(right)
        assertFalse(captcha.verifyCaptcha(first, wrong).getOrThrow())   // refused, the session stays

        val renewed = captcha.reloadCaptcha(first).getOrThrow()
        assertNotEquals(first.sessionId, renewed.sessionId)
        assertTrue(renewed.bytes!!.isNotEmpty())
        assertTrue(captcha.verifyCaptcha(renewed, graph.captchaAnswer(renewed.sessionId)).getOrThrow())
    }

    /** The captcha's rules: every third wrong answer makes the app start over; three wrong answers end the session (ESIA-00002). */
    @Test
    fun everyThirdAnswerStartsOverAndAnEndedSessionAsksForAFreshCaptcha() = runBlocking {
        val captcha = graph.get<CaptchaInteractor>()
        val first = captcha.initCaptcha().getOrThrow()
        val right = graph.captchaAnswer(first.sessionId)
        val wrong = wrongFor(right)
        assertFalse(captcha.verifyCaptcha(first, wrong).getOrThrow())
        assertFalse(captcha.verifyCaptcha(first, wrong).getOrThrow())
        assertEquals("CaptchaCountErrorException", captcha.verifyCaptcha(first, wrong).exceptionOrNull()?.javaClass?.simpleName)
        assertEquals("CaptchaSessionNotExists", captcha.verifyCaptcha(first, right).exceptionOrNull()?.javaClass?.simpleName)
    }

    @Test
    fun aRightAnswerAfterTwoWrongOnesPasses() = runBlocking {
        val captcha = graph.get<CaptchaInteractor>()
        val first = captcha.initCaptcha().getOrThrow()
        val right = graph.captchaAnswer(first.sessionId)
        repeat(2) { assertFalse(captcha.verifyCaptcha(first, wrongFor(right)).getOrThrow()) }
        assertTrue(captcha.verifyCaptcha(first, right).getOrThrow())
    }

    private suspend fun fill(reg: RegistrationInteractor, snils: String?, email: String) {
        if (snils != null) reg.saveSnils(snils)
        reg.saveForms(email)
        reg.setSnilsChanged()
        reg.setEmailChanged()
    }

    @Test
    fun takenSnilsAndEmailAreFoundFreeOnesPassAndTheRegistrationIsKept() = runBlocking {
        val reg = graph.get<RegistrationInteractor>()
        val check = graph.get<CheckDataInteractor>()
        assertTrue(graph.get<DictionariesInteractor>().loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship).isSuccess)

        fill(reg, "112-233-445 95", "migrant@example.com")   // the stand-in's account "migrant"
        assertEquals(CheckSnilsResult.SnilsNaOther to CheckEmailResult.EmailNa, check.checkSnilsAndEmail().getOrThrow())

        // Without a passed captcha the stand-in refuses the registration.
        fill(reg, "987-654-321 83", "aziz.karimov@mail.example")
        assertEquals(CheckSnilsResult.SnilsAvailable to CheckEmailResult.EmailAvailable, check.checkSnilsAndEmail().getOrThrow())
        assertTrue(reg.userRegistration().isFailure)

        passCaptcha(graph.get())
        val sent = reg.userRegistration().getOrThrow()
        assertEquals("EMAIL", sent.activationType)
        assertTrue(sent.emailData.toString(), sent.emailData.toString().contains("a**********v@mail.example"))
        val outbox = graph.hook("outbox?to=aziz.karimov@mail.example")
        assertTrue(outbox, outbox.contains("login/registration?activationCode="))

        // A pending registration is no account yet: the e-mail stays free until the activation link is used.
        assertEquals(CheckEmailResult.EmailAvailable, check.checkEmail().getOrThrow())
    }
}

/** The personal-data and document forms as a user fills them (the registration tests' shared data). */
internal suspend fun RegistrationInteractor.saveForms(email: String) {
    savePersonalInfo(PersonalInfoDomainModel("KARIMOV", "AZIZ", "", "15.04.1990", email, Gender.Male))
    saveDocumentInfo(DocumentInfoDomainModel("FA", "1234567", "10.01.2020", null, "860", "860", "TASHKENT"))
}
