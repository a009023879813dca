/*
 * Loads one child's personal and document details for a trip screen and exposes them as UI state.
 * reInit reads the child id, makes sure the citizenship dictionary is loaded, then fetches the
 * data, flattens child info and document into item maps, swaps the nationality id for its title
 * and emits a Data state. languageChanged refreshes the app bar and reruns that load for the child
 * already shown. A failed fetch or title lookup leaves the previous state in place.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo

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
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.mapping.toItemsMap
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

class TripChildInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val navBarRouter: TopAppBarRouter,
    private val languageInteractor: LanguageRepository,
    private val interactor: ElapEditInteractor,
    private val dictionariesInteractor: DictionariesInteractor,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(languageInteractor, navBarRouter, false),
    UDFDelegate<TripChildInfoUIState> by UDFDelegateImpl(
        initialState = TripChildInfoUIState.Initial,
    ) {

    /**
     * Null until a load has emitted Data, for example while the state is still Initial.
     */
    fun getCurrentData(): TripChildInfoUIState.Data? = currentState as? TripChildInfoUIState.Data

    override fun reInit(args: Bundle) {
        super.reInit(args)

        updateAppBarState()

        // A missing argument yields 0, which is passed to the fetch unchanged.
        val childId = args.getLong("CHILD_ID", 0L)

        viewModelScope.launch {
            // Both calls run in sequence in one coroutine, so the dictionary load finishes before
            // loadData looks up a citizenship title.
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)
            loadData(childId)
        }
    }

    private suspend fun loadData(childId: Long) {
        // A failed fetch returns without emitting, so the screen keeps its current state.
        val data = interactor.getChildData(childId).getOrNull() ?: return
        val (childInfo, childDoc) = data
        // Both when expressions have no else branch, so a new document subtype needs a branch in
        // each.
        val dto = InternalDTO(
            childId = childId,
            childItems = childInfo.toItemsMap(),
            docItems = when (childDoc) {
                is ChildBirthCertDomainModel -> childDoc.toItemsMap()
                is ChildOtherDocDomainModel -> childDoc.toItemsMap()
                is ChildPassportDomainModel -> childDoc.toItemsMap()
            },
            docType = when (childDoc) {
                is ChildBirthCertDomainModel -> ChildDocumentType.BirthCert
                is ChildOtherDocDomainModel -> ChildDocumentType.Other
                is ChildPassportDomainModel -> ChildDocumentType.Passport
            },
        ).run {
            // Replace the citizenship id with its title; nothing is emitted if the lookup fails
            copy(
                docItems = docItems[ChildInfoItemType.Nationality]?.let {
                    // This return exits loadData itself because let is inline. Without a
                    // Nationality key, let gives null, orEmpty turns that into an empty map and
                    // ifEmpty falls back to the unchanged docItems.
                    val nationality = dictionariesInteractor.getCitizenshipTitleFromId(it).getOrNull() ?: return
                    docItems.toMutableMap().apply { put(ChildInfoItemType.Nationality, nationality) }.toMap()
                }
                    .orEmpty()
                    .ifEmpty { docItems },
            )
        }

        emitState(
            TripChildInfoUIState.Data(
                childId = dto.childId,
                docType = dto.docType,
                childItems = dto.childItems,
                docItems = dto.docItems,
            ),
        )
    }

    override fun languageChanged() {
        updateAppBarState()

        viewModelScope.launch {
            // Does nothing if no Data has been shown yet. Otherwise the child's data is fetched
            // again and the title is looked up once more.
            val data = getCurrentData() ?: return@launch
            loadData(data.childId)
        }
    }

    /**
     * Groups the loaded values so that copy can replace only docItems before they are mapped into
     * the UI state.
     */
    private data class InternalDTO(
        val childId: Long,
        val docType: ChildDocumentType,
        val childItems: Map<ChildInfoItemType, String>,
        val docItems: Map<ChildInfoItemType, String>,
    )
}
