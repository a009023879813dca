/*
 * Robolectric tests of the notifications feed, date and price helpers, and network health
 * reporting, each on a fresh AppGraph. The UI tests sign in through ServicesFlow, open the feed
 * with feed(), and then act either through the views or by calling feed use cases from graph
 * directly. Mapping, date parsing and price formatting are also tested on their own. Server-side
 * results are read back through hook paths.
 */
package ru.ixberix.migrant.feature.services

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.feature.services.network.responses.DateSerializer
import ru.ixberix.migrant.launcher.HostSteps
import ru.ixberix.migrant.utils.extensions.DATE_YEAR_MONTH_DAY_MILLISECONDS
import ru.ixberix.migrant.utils.extensions.formatByPattern
import ru.ixberix.school.core.network_monitor.NetworkMonitor
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.ArchiveFeedParam
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.GetFeedsParam
import ru.obvera.ixberix.migrant.feature.feedimpl.mapper.toFeeds
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedNavigationImpl
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Data
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedListResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.FeedListWidgetAdapter
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ArchiveFeedUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.OutOfArchiveUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.toPrice
import stubs.server.AppGraph

/** The notifications feed and health-check reports and the network monitor's ping). */
@RunWith(RobolectricTestRunner::class)
class FeedAndHealthTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    /** Signed in, the top bar's feed opened from the main page. */
    private fun feed() = ServicesFlow(graph).apply {
        signIn()
        click("Services", 3)
        click("Home", 3)
        click("#fmLavFeed", 5)
    }

    @Test
    fun feedListedArchivedAndRestored() {
        val s = feed()
        // The feed loaded: its "mark all" action is shown and the error text is not.
        assertTrue(s.texts().toString(), s.texts().contains("Mark all as read"))
        assertFalse(s.texts().toString(), s.texts().contains("Something went wrong"))

        // Fetches ORDER feeds synchronously, active or archived as chosen, up to 20 per page. Null
        // items count as an empty list.
        fun list(archive: Boolean) = runBlocking {
            graph.get<GetFeedsUseCase>()(GetFeedsParam(pageSize = 20, types = listOf(CounterType.ORDER), isArchiveList = archive))
                .getOrThrow().items.orEmpty()
        }
        // single() requires exactly one active order, so the later steps know which id moves
        // between lists.
        val order = list(false).single()
        runBlocking { graph.get<ArchiveFeedUseCase>()(ArchiveFeedParam(listOf(order.id!!))).getOrThrow() }
        assertTrue(list(false).isEmpty())
        assertEquals(order.id, list(true).single().id)
        // Restoring uses the same ArchiveFeedParam type with OutOfArchiveUseCase, which brings the
        // id back to the active list.
        runBlocking { graph.get<OutOfArchiveUseCase>()(ArchiveFeedParam(listOf(order.id!!))).getOrThrow() }
        assertEquals(order.id, list(false).single().id)
    }

    /** An order's appointment goes to the calendar as the stand-in's .ics; the order opens its LK page. */
    @Test
    fun orderAppointmentAddedToTheCalendar() {
        val s = feed()
        s.click("#ifwTbSnippetButton", 5)
        // nextStartedActivity pops the intent the snippet button fired. Its MIME type and content
        // URI are how the .ics file is reached.
        val calendar = org.robolectric.Shadows.shadowOf(s.flow.activity).nextStartedActivity
        assertEquals("text/calendar", calendar?.type)
        val ics = s.flow.activity.contentResolver.openInputStream(calendar!!.data!!)!!.use { it.readBytes().decodeToString() }
        // Commas in the LOCATION line are backslash-escaped, as iCalendar text requires.
        assertTrue(ics, ics.contains("LOCATION:г. Москва\\, ул. Верхняя Красносельская\\, д. 3"))
        s.click("Анкета иностранного гражданина принята", 5) // the order's LK page, signed in
        assertTrue(s.flow.page(), s.flow.page().contains("ASANOVA AIGUL"))
    }

    /** With no app on the device to take the appointment, the feed says so in its message. */
    @Test
    fun snippetWithNoCalendarAppShowsTheCalendarError() {
        val s = feed()
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves.
        shadowOf(graph.app).checkActivities(true)
        s.click("#ifwTbSnippetButton", 5)
        HostSteps.prepare("host:frames=3")
        assertTrue(s.texts().toString(), s.texts().contains("Equeue add to calendar error"))
    }

    /** The feed opened in its offline mode refuses a tapped row with its message. */
    @Test
    fun offlineListRefusesATapWithAMessage() {
        val s = feed()
        // The offline feed screen is pushed on top of the feed that is already open.
        graph.get<Navigator>().navigate(FeedNavigationImpl().feedScreen(FeedListFragmentMode.OFFLINE))
        s.flow.settle(3)
        s.click("Туризм", 3)
        HostSteps.prepare("host:frames=3")
        assertTrue(s.texts().toString(), s.texts().contains("Common not available in offline"))
    }

    /** Rows already shown follow a mode given to the list: offline rows have no detail arrow. */
    @Test
    fun listModeChangeReachesTheShownRows() {
        val s = feed()
        val list = s.flow.activity.findViewById<RecyclerView>(R.id.fflwRvFeeds)
        (list.adapter as FeedListWidgetAdapter).setFeedListMode(FeedListFragmentMode.OFFLINE)
        s.flow.settle(1)
        // Children without the arrow view are skipped. The non-empty check that follows stops the
        // all-GONE check from passing with no rows.
        val arrows = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.ifwIvDetail) }
        assertTrue(arrows.isNotEmpty())
        assertTrue(arrows.all { it.visibility == View.GONE })
    }

    /** An order of the pass-code service whose snippet list comes empty is still listed, with no pass-code text. */
    @Test
    fun passCodeOrderWithEmptySnippetsIsListed() {
        // Only orderId and the pass-code code are set. Snippets are an empty list and every other
        // optional field is null.
        val data = Data(
            orderId = 7001, parentOrderId = null, snippets = emptyList(), amount = null, ipshPaymentStatus = null,
            uin = null, expiryDate = null, hasRegLetter = null, unreadThread = null, linkedTo = null, channel = null,
            fakeOrder = null, passCodeEpguCode = "600315_1", handed = null, messageCnt = null, hasInvitation = null
        )
        val order = Feed(
            data = data, date = Date(), extId = "7001", feedType = CounterType.ORDER, ot = CounterType.ORDER,
            hasQuiz = false, id = 42, ownerId = null, statusString = "ACCEPTED", subTitle = "Пропуск", title = "Пропуск",
            unread = true, archive = false, userId = null, candidateId = null
        )
        // The single order is mapped with the app's resources, a plain Gson and a null third
        // argument. It must survive with id 42 as a Long and no comment.
        val feeds = FeedListResponse(hasMore = false, items = listOf(order)).toFeeds(graph.app.resources, Gson(), null)
        assertEquals(listOf(42L), feeds.map { it.id })
        assertNull(feeds.single().comment)
    }

    /** A feed date sent as "yyyy-MM-dd HH:mm:ss.SSS" keeps its time when the feed is read. */
    @Test
    fun feedDateWithTimeAfterASpaceKeepsItsTime() {
        val date = Json.decodeFromString(DateSerializer, "\"2024-12-31 10:15:30.250\"")
        // Formatting the parsed date back with the same pattern must reproduce the string, which
        // proves the time after the space was not dropped.
        assertEquals("2024-12-31 10:15:30.250", date.formatByPattern(DATE_YEAR_MONTH_DAY_MILLISECONDS))
    }

    /** A feed amount is grouped with a space even where the locale groups with a dot. */
    @Test
    fun feedAmountUnderAGermanLocale() {
        // The default locale is JVM-wide, so it is saved here and restored in finally to keep
        // later tests from running under Locale.GERMANY.
        val default = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // Expects a non-breaking space as the group separator and a comma before a single
            // decimal digit.
            assertEquals("1\u00a0234,5 ₽", 1234.5.toPrice(graph.app))
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun responsesReportedToMdHealthAndPingReachesTheStandIn() {
        val s = ServicesFlow(graph).apply { signIn() }
        s.click("Services", 3)
        // A real sleep gives work on other threads time to finish before settle(1) and the checks.
        Thread.sleep(1500)
        s.flow.settle(1)
        assertTrue(graph.get<NetworkMonitor>().connectionState.value.isServerAccessible)
        val reports = s.hook("health")
        // Each report is JSON with the request URL under "u" and the method under "m". Here the
        // sign-in POST must appear.
        assertTrue(reports, reports.contains("\"u\":\"https://www.ixberix.ru/auth-provider/mobile/sign\""))
        assertTrue(reports, reports.contains("\"m\":\"POST\""))
    }

    @Test
    fun offlineDeviceSendsNoReports() {
        // online = false gives the active network empty capabilities. The monitor must then see
        // the server as unreachable, and the health hook must return an empty JSON array.
        val s = ServicesFlow(graph, online = false).apply { signIn() }
        s.click("Services", 3)
        assertFalse(graph.get<NetworkMonitor>().connectionState.value.isServerAccessible)
        assertEquals("[]", s.hook("health").trim())
    }
}
