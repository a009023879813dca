/*
 * Checks RateAppManager.checkTriggerConditions against the graph's RateAppPrefs: with no stored
 * answer it allows the dialog, and after an answer it refuses until that answer is old enough.
 * shownAfter stores an action and back-dates lastRatingActionDate by whole days before asking, so
 * each call overwrites the previous answer.
 */
package ru.ixberix.migrant.feature.rating

import android.app.Application
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.RateAppPrefs
import ru.ixberix.migrant.data.prefs.model.RatingAction
import ru.ixberix.migrant.data.prefs.profile.model.AccountLevelStatus
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.obvera.toggle.scopes.UserToggleScope
import stubs.server.AppGraph

/** The rating dialog's conditions as RateAppManager checks them, with answers stored as the dialog stores them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateAppConditionsTest {
    private val graph = AppGraph()

    @After
    fun stop() = graph.close()

    @Test
    fun answersKeepTheDialogAwayForTheirPeriods() {
        val prefs = graph.get<RateAppPrefs>()
        // as MainFragment gets it injected (unscoped, so the component builds it in place)
        val manager = RateAppManager(prefs, graph.get<ProfilePrefs>(), graph.get<UserToggleScope>(), graph.get<ElapInteractor>())
        fun shownAfter(action: RatingAction, daysAgo: Long): Boolean {
            prefs.saveAction(action)
            prefs.lastRatingActionDate = Instant.now().minus(daysAgo, ChronoUnit.DAYS).toEpochMilli()
            return manager.checkTriggerConditions()
        }
        assertEquals(true, manager.checkTriggerConditions()) // never answered
        // A close keeps the dialog away for a period between 29 and 31 days; a dislike, between
        // 170 and 181 days; a like, between 300 and 366 days.
        assertEquals(listOf(false, true), listOf(shownAfter(RatingAction.CLOSE, 29), shownAfter(RatingAction.CLOSE, 31)))
        assertEquals(listOf(false, true), listOf(shownAfter(RatingAction.DISLIKE, 170), shownAfter(RatingAction.DISLIKE, 181)))
        assertEquals(listOf(false, true), listOf(shownAfter(RatingAction.LIKE, 300), shownAfter(RatingAction.LIKE, 366)))
        // With the account level set to ReadyForCheck, the dialog is refused even with no answer
        // stored just now.
        graph.get<ProfilePrefs>().accountLevelDetail = AccountLevelStatus.ReadyForCheck // level 10
        assertEquals(false, shownAfter(RatingAction.NONE, 0))
    }
}
