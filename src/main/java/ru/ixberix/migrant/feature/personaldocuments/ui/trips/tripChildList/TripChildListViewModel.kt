/*
 * Loads the children of one trip and exposes them as UI state, starting from Initial through
 * UDFDelegateImpl. reInit refreshes the title bar, reads the trip id from the arguments and starts
 * loadData in viewModelScope. loadData emits Loading, then Data built from the first component of
 * each childrens pair once the enriched info call succeeds. The title bar is handled by
 * OnlyTitleAppBarDelegateImpl and is refreshed again on language change. A tapped item's id is
 * handed straight to the router.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.PersonalDocumentsRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

class TripChildListViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val languageInteractor: LanguageRepository,
    private val interactor: ElapInteractor,
    private val childFlowInteractor: ChildFlowInteractor,
    private val router: PersonalDocumentsRouter,
    private val navBarRouter: TopAppBarRouter
) : BaseViewModel(baseDependencies), TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(
    languageInteractor,
    navBarRouter,
    false
),
    UDFDelegate<TripChildListUIState> by UDFDelegateImpl(TripChildListUIState.Initial) {

    /**
     * Null whenever the current state is not Data, for example while Initial or Loading.
     */
    private val currentData: TripChildListUIState.Data?
        get() = currentState as? TripChildListUIState.Data


    override fun reInit(args: Bundle) {
        super.reInit(args)
        updateAppBarState()
        // Falls back to "0" when the bundle has no TRIPS_ITEM_ID entry, and that id is passed to
        // loadData unchanged.
        val travelId = args.getString("TRIPS_ITEM_ID", "0")
        viewModelScope.launch { loadData(travelId!!) }
    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    private suspend fun loadData(travelId: String) {
        // Emitted first, so the screen shows loading while the request runs.
        emitState(TripChildListUIState.Loading)

        // Only the entry half of the result is used. On failure no further state is emitted and
        // the state stays Loading.
        interactor.getEnrichElapInfo(travelId).onSuccess { (entry, _) ->
            val values = entry.childrens.map { it.first }
            emitState(TripChildListUIState.Data(values))
        }
    }

    /**
     * The id is forwarded as is, with no check against the loaded list.
     */
    fun clickItem(id: Long) {
        router.goToChildInfo(id)
    }
}
