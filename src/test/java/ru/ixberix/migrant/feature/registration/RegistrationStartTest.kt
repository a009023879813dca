package ru.ixberix.migrant.feature.registration

import iit.trustx.roulette.RouletteView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.auth.SignInFlow
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.registration.navigation.RegistrationScreens
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoFragment
import ru.ixberix.migrant.feature.registration.ui.presonalinfo.PersonalInfoFragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.ItemsSearchFragment
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.ui.personalinfointro.PersonalInfoIntroFragment
import ru.ixberix.migrant.feature.registration.ui.snils.SnilsFragment
import ru.ixberix.migrant.feature.registration.ui.snilsintro.SnilsIntroFragment
import ru.ixberix.migrant.launcher.Controls
import ru.obvera.uikit.view.control.button.PrimaryButton
import stubs.server.AppGraph

/**
 * Registration in MainActivity: the main page's Register goes through the crypto-container screens (the finger drawing) to the SNILS
 * intro; "has SNILS" opens the SNILS form, where a wrong checksum shows its message and a short number keeps
 * Save off; a valid number is saved and leads to the personal-data intro.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationStartTest {
    private val graph = AppGraph()

    @After fun stop() = graph.close()

    @Test
    fun registerFromMainPageReachesSnilsAndSavesAValidNumber() {
        val f = SignInFlow()
        val activity = f.activity
        for (step in listOf("English", "Continue")) f.tap(step)
        // The registration widget's button (its label may still be the string key while translations load).
        f.waitFor { Controls.click(activity.window.decorView, "Register") || Controls.click(activity.window.decorView, "register") }
        drawGamma(f)
        f.waitFor { f.allFragments().any { it is SnilsIntroFragment } }

        assertTrue(Controls.click(activity.window.decorView, "#yes_card"))
        f.waitFor { f.allFragments().any { it is SnilsFragment } }
        fun snils(text: String) { Controls.field(activity.window.decorView, "#et_snils")!!.setText(text); f.settle() }
        val save = Controls.find(activity.window.decorView, "#button_continue")!!

        snils("98765432184")   // the checksum is 83
        assertTrue(f.texts().toString(), f.texts().any { it == "SNILS not found" || it == "snils_not_found" })
        assertFalse(save.isEnabled)
        snils("9876543")
        assertFalse(save.isEnabled)
        snils("98765432183")
        assertTrue(save.isEnabled)
        assertTrue(Controls.click(activity.window.decorView, "#button_continue"))
        f.waitFor { f.allFragments().any { it is PersonalInfoIntroFragment } }
        assertEquals("987-654-321 83", runBlocking { graph.get<RegistrationInteractor>().getSnils() })
    }

    /** "No SNILS", the personal-data form and its rules, the dictionary loaded, the document form and search. */
    @Test
    fun personalDataLoadsTheCountriesAndLeadsToTheDocumentForm() {
        val f = SignInFlow()
        val root = { f.activity.window.decorView }
        fun type(id: String, text: String) { Controls.field(root(), id)!!.setText(text); f.settle() }
        for (step in listOf("English", "Continue")) f.tap(step)
        graph.get<Navigator>().navigate(RegistrationScreens().registrationScreen())
        f.tap("#no_card")
        f.tap("#button_continue")
        f.waitFor { f.allFragments().any { it is PersonalInfoFragment } }
        val next = Controls.find(root(), "#button_continue")!!
        // Each rule's message: the key, or its English text once the translations are in.
        fun shows(key: String, english: String) = f.texts().any { it == key || it == english }
        type("#surname", "КАРИМОВ")
        assertTrue(f.texts().toString(), shows("error_surname_symbols", "Only Latin letters, space and - ' . ( ) `"))
        type("#surname", "Karimov"); type("#name", "Aziz"); type("#email", "aziz.karimov@")
        f.tap("#check_box_male")
        type("#birthday", LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("ddMMyyyy")))
        assertTrue(f.texts().toString(), shows("issue_date_in_future", "The issue date cannot be in the future"))
        assertTrue(shows("invalid_email_format", "Invalid e-mail format"))
        assertFalse(next.isEnabled)
        type("#birthday", "15041990"); type("#email", "aziz.karimov@mail.example")
        assertTrue(f.texts().toString(), next.isEnabled)
        f.tap("#button_continue")
        // The button shows its loader while the form is sent.
        assertEquals(View.VISIBLE, (next as PrimaryButton).progressView.visibility)
        f.waitFor { f.allFragments().any { it is DocumentInfoFragment } }
        // The country dictionary came from the server stand-in into the trip database.
        assertEquals("Uzbekistan", runBlocking { graph.get<DictionariesInteractor>().getCitizenshipTitleFromId("860") }.getOrThrow())

        type("#fdiSietSerial", "FA"); type("#fdiSietNumber", "1234567"); type("#fdiSietDateOfIssue", "10012020")
        type("#fdiSietBirthPlace", "TASHKENT")
        // Citizenship is picked through the dictionary search, which lists the countries of the trip database.
        Controls.clickOn(Controls.field(root(), "#fdiSietCitizenship")!!)
        f.waitFor { f.allFragments().any { it is ItemsSearchFragment } }
        f.waitFor { Controls.views(root()).any { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 10 } }
        f.tap("Uzbekistan"); f.tap("Select")
        f.waitFor { f.allFragments().any { it is DocumentInfoFragment } }
        // Back from the search each field keeps its own text (the inner fields share one id and save no state).
        assertEquals(listOf("FA", "1234567", "10.01.2020", "TASHKENT"), listOf("#fdiSietSerial", "#fdiSietNumber",
            "#fdiSietDateOfIssue", "#fdiSietBirthPlace").map { Controls.field(root(), it)!!.text.toString() })
    }

    /** The gamma intro's Start, then a finger path over the RouletteView until the engine has its entropy. */
    private fun drawGamma(f: SignInFlow) {
        f.waitFor { Controls.click(f.activity.window.decorView, "Start") }
        f.waitFor { Controls.views(f.activity.window.decorView).any { it is RouletteView && it.width > 0 } }
        val view = Controls.views(f.activity.window.decorView).first { it is RouletteView } as RouletteView
        Controls.draw(view) { view.isLaunched }
        f.settle()
    }
}
