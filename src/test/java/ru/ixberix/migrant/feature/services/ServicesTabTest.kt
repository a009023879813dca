package ru.ixberix.migrant.feature.services

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.feature.services.domain.GetDraftFeedsParam
import ru.ixberix.migrant.feature.services.domain.Service
import ru.ixberix.migrant.feature.services.ui.useCase.DeleteDraftUseCase
import ru.ixberix.migrant.feature.services.ui.useCase.GetDraftFeedsUseCase
import ru.ixberix.migrant.feature.services.ui.useCase.GetServicesUseCase
import ru.ixberix.migrant.utils.extensions.removeAllNonAlphChar
import ru.obvera.analytics.dev.AnalyticsDevManager
import ru.obvera.prefs.region.RegionPrefs
import ru.obvera.region.presentation.view.RegionSelectionDialog
import ru.obvera.uikit.R as UikitR
import ru.obvera.uikit.view.cards.Card1
import ru.obvera.uikit.view.control.button.text.IconTextButton
import stubs.server.AppGraph

/** The Services tab with its drafts and region, the region dialog, the drafts list. */
@RunWith(RobolectricTestRunner::class)
class ServicesTabTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    @Test
    fun guestGetsLoginAndRegister() {
        val s = ServicesFlow(graph)
        s.click("Services", 3)
        assertFalse(s.texts().toString(), s.texts().contains("data_loading_failed"))
        s.click("#vsusBtnEnter", 3)
        assertTrue(s.flow.screen(), s.flow.screen().contains("GammaIntroFragment"))
    }

    @Test
    fun regionSearchedChosenAndDetected() {
        val s = ServicesFlow(graph).apply { signIn() }
        s.click("Services", 5)
        assertTrue(s.texts().toString(), s.texts().contains("Services category empty region"))
        s.click("#fclWidgetRegion")
        s.type("#frsEtSearch", "Mo", realMs = 1500)
        assertFalse(s.texts().contains("Москва"))
        s.type("#frsEtSearch", "Mosc", realMs = 1500)
        // the list's rows are not laid out in the dialog here: the row's click handler is called
        val dialog = s.flow.shown<RegionSelectionDialog>()!!
        val moscow = dialog.viewModel.regionListResponse.value.first { it.title == "Москва" }
        dialog.viewModel.onRegionClicked(moscow)
        s.flow.settle(4)
        assertEquals("45000000000", graph.get<RegionPrefs>().userOkato)
        // the choice reached the stand-in (users/region with the userSelectedRegion cookie): it detects the user's region
        fun kept() = OkHttpClient().newCall(Request.Builder().url("https://www.ixberix.ru/api/nsi/v1/epgu/detectRegion")
            .header("Cookie", "acc_t=" + graph.get<Session>().sessionToken).build()).execute().use { it.body!!.string() }
        kept().let { assertTrue(it, it.contains("\"code\":\"45000000000\"") && it.contains("\"detectedBy\":\"USER\"")) }
        // a category's services are asked for in the chosen region: the stand-in lists the exam only in some regions
        val health = runBlocking { graph.get<GetServicesUseCase>()("health").getOrThrow() }
        assertTrue(health.toString(), health.any { it is Service && it.code == "610120" })

        // auto-detect: the permission granted and a location given (the host's part)
        shadowOf(graph.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        s.click("#fclWidgetRegion")
        s.click("#frsTvDetectAuto", 2)
        val lm = shadowOf(graph.app.getSystemService(LocationManager::class.java))
        fun locate(lat: Double, lon: Double) {
            lm.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = lat; longitude = lon; time = System.currentTimeMillis()
            })
            Thread.sleep(500)
            s.flow.settle(4)
        }
        // the point 0,0: the stand-in finds no region; the error's repeat (its neutral button) detects again
        locate(0.0, 0.0)
        assertTrue(s.texts().toString(), s.texts().contains("Region detect error title"))
        assertTrue(lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty())
        s.click("Region repeat", 2)
        assertTrue("no location updates asked for after repeat", lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).isNotEmpty())
        // closing the dialog (its cross's dismiss) while it detects stops the updates
        s.flow.shown<RegionSelectionDialog>()!!.dismiss()
        s.flow.settle(2)
        assertTrue(lm.getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty())
        s.click("#fclWidgetRegion")
        s.click("#frsTvDetectAuto", 2)
        locate(59.93, 30.33)
        assertEquals("40000000000", graph.get<RegionPrefs>().userOkato)
        kept().let { assertTrue(it, it.contains("\"code\":\"40000000000\"")) }
    }

    @Test
    fun draftsListedAndDeletedAtTheStandIn() {
        val s = ServicesFlow(graph).apply { signIn() }
        s.click("Services", 5)
        assertTrue(s.texts().toString(), s.texts().contains("Services draft"))
        s.click("#fclC1Draft", 4)
        assertTrue(s.flow.screen(), s.flow.screen().contains("DraftListFragment"))
        runBlocking {
            val drafts = graph.get<GetDraftFeedsUseCase>()(GetDraftFeedsParam()).getOrThrow().items.orEmpty()
            graph.get<DeleteDraftUseCase>()(drafts.single().extId!!.toLong()).getOrThrow()
            assertTrue(graph.get<GetDraftFeedsUseCase>()(GetDraftFeedsParam()).getOrThrow().items.isNullOrEmpty())
            // a draft that is gone: the stand-in refuses and the use case reports it
            assertTrue(graph.get<DeleteDraftUseCase>()(drafts.single().extId!!.toLong()).isFailure)
        }
    }

    @Test
    fun openedCategoryIsNamedInItsOpeningMetric() {
        val s = ServicesFlow(graph).apply { signIn() }
        s.click("Services", 5)
        // a region chosen first, as a category opens only in one
        s.click("#fclWidgetRegion")
        s.type("#frsEtSearch", "Mosc", realMs = 1500)
        val dialog = s.flow.shown<RegionSelectionDialog>()!!
        dialog.viewModel.onRegionClicked(dialog.viewModel.regionListResponse.value.first { it.title == "Москва" })
        s.flow.settle(4)
        s.click("Работа", 4)
        assertTrue(s.flow.screen(), s.flow.screen().contains("PassportListFragment"))
        val opened = graph.get<AnalyticsDevManager>().allEvents.first { it.eventId == "openScreenServicesSubcategory" }
        // the name as the app prepares it for its metrics
        val name = "Работа".removeAllNonAlphChar().lowercase()
        assertTrue(opened.eventParams.toString(), opened.eventParams!!.values.toString().contains("{$name="))
    }

    @Test
    fun draftCardKeepsItsInterlinearAndCheckBoxFlags() {
        val s = ServicesFlow(graph)
        s.click("Services", 3)
        val card = s.flow.root().findViewById<Card1>(R.id.fclC1Draft)
        // the interlinear line asked for while the subtitle is hidden shows with the subtitle
        card.interlinear = "2 drafts"
        card.isInterlinearVisible = true
        card.isSubtitleVisible = true
        assertEquals(View.VISIBLE, card.findViewById<View>(UikitR.id.interlinear).visibility)
        // a card disabled and enabled again shows its check box again
        card.isCheckBoxVisible = true
        card.isEnabled = false
        card.isEnabled = true
        assertEquals(View.VISIBLE, card.checkBox.visibility)
    }

    @Test
    fun cardAndIconButtonTakeTheirLayoutAttributes() {
        val activity = ServicesFlow(graph).flow.activity
        fun attrs(vararg pairs: Pair<Int, String>) = Robolectric.buildAttributeSet().apply {
            pairs.forEach { (attr, value) -> addAttribute(attr, value) }
        }.build()
        val card = Card1(activity, attrs(UikitR.attr.buttonText to "Pay", UikitR.attr.indicatorInterlinearText to "Due 1 May"))
        assertEquals("Due 1 May", card.findViewById<TextView>(UikitR.id.indicatorInterlinear).text.toString())
        val button = IconTextButton(activity, attrs(UikitR.attr.src to "@drawable/ic_arrow_down", UikitR.attr.isIconVisible to "false"))
        assertFalse(button.isIconVisible())
    }
}
