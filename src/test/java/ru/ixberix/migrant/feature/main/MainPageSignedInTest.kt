package ru.ixberix.migrant.feature.main

import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowView
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.main.ui.main.MainFragment
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetFragment
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.viewpager.NestedSwipeRefreshLayout
import ru.ixberix.migrant.feature.purposeoftripflow.ui.errors.SaveElapErrorFragment
import ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.FinishingFragment
import ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates.TripDatesFragment
import ru.ixberix.migrant.feature.services.ServicesFlow
import ru.ixberix.migrant.launcher.Controls
import ru.ixberix.migrant.launcher.SwipeSteps
import stubs.server.AppGraph

/**
 * In MainActivity, signed in: the main page's trip card, a new trip from the main page
 * through country, purpose, dates, regions and the children question to the review; dates the server stand-in refuses
 * lead to the save-error screen, fixed dates are saved and the biometrics start follows; a pull reloads the widgets.
 */
@RunWith(RobolectricTestRunner::class)
class MainPageSignedInTest {
    private val graph = AppGraph()
    private val services by lazy { ServicesFlow(graph) } // language chosen, signed in as the app does
    private val flow get() = services.flow

    @After
    fun stop() {
        ShadowView.setUseRealViewAnimations(false) // the pull's drawn screen (HostSteps.screen) stays in this test
        graph.close()
    }

    /** A tap on the text of [key] (the English text once the translations are in, else the key itself). */
    private fun tap(key: String, english: String, seconds: Int = 3) =
        flow.click(if (english in flow.texts()) english else key, seconds)

    private fun dates(entry: Long, exit: Long) {
        val typed = DateTimeFormatter.ofPattern("ddMMyyyy")
        Controls.field(flow.root(), "#in_date")!!.setText(graph.today().plusDays(entry).format(typed))
        Controls.field(flow.root(), "#out_date")!!.setText(graph.today().plusDays(exit).format(typed))
        flow.settle(1)
    }

    @Test
    fun newTripFromTheMainPage() {
        services.signIn("tourist", "Tourist#2024") // one trip in 10 days, a SNILS: no birth country step
        flow.click("Documents", 3)
        flow.click("Home", 5) // the main page again, now signed in
        assertNotNull(flow.shown<MainFragment>())
        val entry = graph.today().plusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        assertTrue(flow.screen(), flow.texts().any { it.startsWith(entry) } && "AIGUL" in flow.texts())

        tap("fill_form", "Fill in the questionnaire", 5)
        listOf("Uzbekistan", "Continue", "Tourism", "Continue").forEach { flow.click(it, 3) }
        assertNotNull(flow.screen(), flow.shown<TripDatesFragment>())
        dates(40, 50) // overlaps the trip in 10..40 days
        listOf("Continue", "Moscow", "Continue").forEach { flow.click(it, 3) }
        tap("no", "No") // no children
        assertNotNull(flow.screen(), flow.shown<FinishingFragment>())
        tap("confirm_data", "Confirm the data", 5)
        assertNotNull(flow.screen(), flow.shown<SaveElapErrorFragment>())

        flow.click("Change", 3) // fix the dates
        dates(60, 70)
        tap("save", "Save")
        tap("confirm_data", "Confirm the data", 5)
        assertTrue(flow.screen(), flow.fragments().any { it.javaClass.simpleName == "GammaIntroFragment" }) // biometrics start
        val trips = runBlocking { graph.get<ElapInteractor>().loadElapsList().getOrThrow().first }
        assertEquals(2, trips.size)
        assertEquals(graph.today().plusDays(60).toString(), trips.last().expectedEntryDate.toString())
    }

    @Test
    fun tripCardEditIsSavedAsTheSameTrip() {
        services.signIn("tourist", "Tourist#2024")
        flow.click("Documents", 3)
        flow.click("Home", 5)
        val before = runBlocking { graph.get<ElapInteractor>().loadElapsList().getOrThrow().first.map { it.id } }
        tap("edit_data", "Edit data", 5) // the card's edit: the review of that trip
        assertNotNull(flow.screen(), flow.shown<FinishingFragment>())
        tap("confirm_data", "Confirm the data", 5)
        assertNotNull(flow.screen(), flow.shown<MainFragment>()) // an edit ends back on the main page
        assertEquals(before, runBlocking { graph.get<ElapInteractor>().loadElapsList().getOrThrow().first.map { it.id } })
    }

    @Test
    fun pullToRefreshReloadsTheWidgets() {
        services.signIn("tourist", "Tourist#2024")
        flow.click("Documents", 3)
        flow.click("Home", 5)
        val before = flow.shown<ElapWidgetFragment>()
        assertTrue(SwipeSteps.perform(flow.root(), "swipe:#fmSrlRoot=down"))
        flow.settle(5)
        val refresh = Controls.find(flow.root(), "#fmSrlRoot") as NestedSwipeRefreshLayout
        assertTrue(flow.screen(), flow.shown<ElapWidgetFragment>().let { it != null && it !== before } && !refresh.isRefreshing)
        val entry = graph.today().plusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        assertTrue(flow.screen(), flow.texts().any { it.startsWith(entry) }) // the trip card loaded again
    }
}
