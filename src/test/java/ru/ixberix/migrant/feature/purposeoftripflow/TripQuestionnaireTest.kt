package ru.ixberix.migrant.feature.purposeoftripflow

import android.app.Application
import java.time.format.DateTimeFormatter
import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.ixberix.migrant.core.navigation.NavigationCommand
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveChildToLocalStorageUseCase
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip.GoalOfTripViewModel
import ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates.TripDatesViewModel
import ru.ixberix.migrant.feature.services.ServicesFlow
import stubs.server.AppGraph

/**
 * The trip questionnaire: the steps come in the order the flow delegate gives for the input; the questionnaire's dictionaries
 * come from the server stand-in into the trip database and are searched; a child's edit replaces its row; a
 * questionnaire without a purpose fails to save and sends nothing (saving: MainPageSignedInTest). No activity:
 * the test reads the navigation commands that MainActivity would take.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripQuestionnaireTest {
    private val graph = AppGraph()
    private val edit by lazy { graph.get<ElapEditInteractor>() }

    @After
    fun stop() = graph.close()

    private fun day(days: Long) =
        graph.today().plusDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /** The action of the next navigation command the screens' flow delegate posts. */
    private fun nextStep(): Int = runBlocking {
        val command = withTimeout(5000) { graph.get<Navigator>().navigationCommands.first() }
        val directions = NavigationCommand.Direction::class.java.getDeclaredField("navDirections").apply { isAccessible = true }
        (directions.get(command) as NavDirections).actionId
    }

    @Test
    fun stepsFollowTheInput() = runBlocking {
        ServicesFlow.signIn(graph, "migrant", "Migrant#2024") // has a SNILS: no birth country step
        graph.get<LoadPersonalDataUseCase>()(true).getOrThrow()
        graph.get<GoalOfTripViewModel>().goToNextScreen(null)
        assertEquals(R.id.goToTripDates, nextStep())
        val dates = graph.get<TripDatesViewModel>()
        edit.updateTripDates(day(2), day(9), null).getOrThrow() // 24-72 h away: express entry
        dates.goToNextScreen(null)
        assertEquals(R.id.goToExpressEntry, nextStep())
        edit.updateTripDates(day(10), day(20), null).getOrThrow()
        dates.goToNextScreen(null)
        assertEquals(R.id.gotoRegions, nextStep())
    }

    @Test
    fun dictionariesAreKeptAndSearched() = runBlocking {
        ServicesFlow.signIn(graph, "migrant", "Migrant#2024")
        graph.get<DictionariesInteractor>().loadAllDictionariesIfNeed().getOrThrow()
        val countries = edit.getCountries(null).getOrThrow()
        assertTrue(countries.size > 3)
        assertTrue(graph.get<ElapDatabase>().regionsDao().getItemsCount() > 3) // kept in the trip database
        val found = edit.searchItems(DictionariesType.Regions, "Mosc", null).getOrThrow()
        assertTrue(found.toString(), found.isNotEmpty() && found.all { it.title.contains("Mosc", true) })
        assertTrue(edit.searchItems(DictionariesType.Regions, "zzzz", null).getOrThrow().isEmpty())
    }

    @Test
    fun anEditedChildReplacesItsRow() = runBlocking {
        val save = graph.get<SaveChildToLocalStorageUseCase>()
        val child = ChildDomainModel("TIMUR", "KARIMOV", null, kotlinx.datetime.LocalDate(2015, 4, 10), Gender.Male, null, null)
        val id = save(child).getOrThrow()
        save(child.copy(name = "TIMURBEK", id = id)).getOrThrow() // the child card's edit keeps the id
        assertEquals("TIMURBEK", graph.get<ElapDatabase>().childDao().getChild(id).name)
    }

    @Test
    fun aQuestionnaireWithoutAPurposeFailsToSave() = runBlocking {
        ServicesFlow.signIn(graph, "migrant", "Migrant#2024") // no trips yet
        edit.updateTripDates(day(10), day(20), null).getOrThrow() // dates, but no purpose chosen
        val saved = graph.get<SaveElapInteractor>().saveElap(null)
        assertTrue(saved.toString(), saved.isFailure)
        assertTrue(graph.get<ElapInteractor>().loadElapsList().getOrThrow().first.isEmpty())
    }
}
