/*
 * Shows the details of one child and that child's identity document on a screen in the
 * trip-purpose flow, and handles deleting the child or opening the edit screens. When the screen
 * opens, reInit makes sure the citizenship dictionary is loaded and then calls loadData. loadData
 * turns the child and document models into item maps, replaces the nationality id with its title
 * and emits a Data state. UI state is held by udfDelegate and app-bar state by topAppBarDelegate,
 * and the interface members at the end of the class only forward to them. The action methods do
 * nothing until a Data state exists.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.AppBarConfig
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.mapping.toItemsMap
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType.BirthCert
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType.Other
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType.Passport
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.ChildInfoFragmentUIState.Data
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.ChildInfoFragmentUIState.Initial
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.bind
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

class ChildInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val navBarRouter: TopAppBarRouter,
    private val router: PurposeOfTripRouter,
    private val languageInteractor: LanguageRepository,
    private val interactor: ElapEditInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    private val dictionariesInteractor: DictionariesInteractor,
) : BaseViewModel(baseDependencies), UDFDelegate<ChildInfoFragmentUIState>, TopAppBarDelegate {

    /**
     * Handles the top app bar; the app-bar members of TopAppBarDelegate forward here.
     */
    private val topAppBarDelegate = OnlyTitleAppBarDelegateImpl(languageInteractor, navBarRouter, false)

    /**
     * Null while the state is still Initial or any other non-Data state, which makes every action
     * method a no-op until loading succeeds.
     */
    val currentData
        get() = currentState as? Data

    /**
     * The UI state starts as Initial and changes only through emitState.
     */
    private val udfDelegate = UDFDelegateImpl<ChildInfoFragmentUIState>(Initial)

    override fun reInit(args: Bundle) {
        super.reInit(args)

        updateAppBarState()
        // A missing key reads as 0L, which picks the ELAP metric below and is also passed to
        // loadData as the id.
        val childId = args.getLong("CHILD_ID_KEY", 0L)
        when (childId) {
            0L -> report(RuidElapMetrics.openScreenKidDetails())
            else -> report(RuidTravelForeignMetrics.openScreenDetailKidsInfo())
        }

        // The citizenship dictionary is loaded before loadData because loadData looks up the
        // nationality title in it; running them in the other order could make that lookup run
        // against an empty dictionary.
        viewModelScope.launch {
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)

            loadData(childId)
        }
    }

    /**
     * Builds the screen state in three chained steps, and only a successful result reaches
     * emitState. If getChildData or the title lookup fails, the previous state stays on screen.
     */
    private suspend fun loadData(id: Long) {
        interactor.getChildData(id)
            .map {
                val (childDomainModel, childDocumentModel) = it

                val childItems = childDomainModel.toItemsMap()

                // The when has no else branch, so any new document subtype must get a branch here.
                // The paired ChildDocumentType tells the UI which kind of document the items
                // describe.
                val docTypeItemPair = when (childDocumentModel) {
                    is ChildBirthCertDomainModel -> childDocumentModel.toItemsMap() to BirthCert
                    is ChildOtherDocDomainModel -> childDocumentModel.toItemsMap() to Other
                    is ChildPassportDomainModel -> childDocumentModel.toItemsMap() to Passport
                }

                // The arguments are positional: id, document type, child items, document items,
                // trip id.
                InternalDTO(
                    id,
                    docTypeItemPair.second,
                    childItems,
                    docTypeItemPair.first,
                    childDomainModel.tripId
                )
            }.bind {
                // Replace the nationality id with its localized title
                if (it.docItems[ChildInfoItemType.Nationality] == null) {
                    // Documents without a nationality entry pass through unchanged.
                    it.asSuccess()
                } else {
                    // The non-null assertion holds because of the check above. Only the
                    // Nationality entry is replaced, on a copied map, so that a stored id becomes
                    // a title shown in the current language.
                    dictionariesInteractor
                        .getCitizenshipTitleFromId(it.docItems[ChildInfoItemType.Nationality]!!)
                        .map { countryTitle ->
                            it.copy(
                                docItems = it.docItems
                                    .toMutableMap()
                                    .apply {
                                        this[ChildInfoItemType.Nationality] = countryTitle
                                    }
                                    .toMap()
                            )
                        }
                }
            }.onSuccess {
                // Replaces whatever state was there, including an earlier Data after a reload.
                emitState(
                    Data(
                        it.childId,
                        it.docType,
                        it.childItems,
                        it.docItems,
                        it.tripId,
                    )
                )
            }
    }

    /**
     * Reloads the data so that the nationality title is fetched again in the new language. If
     * nothing has loaded yet there is no child id to reload, so only the app bar updates.
     */
    override fun languageChanged() {
        updateAppBarState()
        viewModelScope.launch {
            currentData?.let {
                loadData(it.childId)
            }
        }
    }

    fun deleteChild() {
        viewModelScope.launch {
            // Returns without doing anything if no data has loaded yet.
            val data = currentData ?: return@launch

            // New children report the ELAP metric and existing ones report the foreign-travel
            // metric, the same split reInit makes on the id.
            when {
                data.isNewChild -> report(RuidElapMetrics.tapDetailsKidDeleteInfo())
                else -> report(RuidTravelForeignMetrics.tapDeleteKid())
            }
            // The trip id can be null. The screen closes only after the delete succeeds, and on
            // failure the user stays on this screen.
            saveElapInteractor.deleteChild(data.childId, data.tripId)
                .onSuccess {
                    router.closeChildInfoScreen()
                }
        }
    }

    /**
     * Reports the tap metric, then opens the document editor for this child. This does nothing
     * before data loads.
     */
    fun toEditDoc() {
        currentData?.let {
            when {
                it.isNewChild -> report(RuidElapMetrics.tapDetailsKidEditDoc())
                else -> report(RuidTravelForeignMetrics.tapEditKidDoc())
            }
            router.gotoEditChildDocument(it.childId)
        }
    }

    /**
     * Same pattern as toEditDoc, but opens the personal-info editor.
     */
    fun toEditPersonalInfo() {
        currentData?.let {
            when {
                it.isNewChild -> report(RuidElapMetrics.tapDetailsKidEditInfo())
                else -> report(RuidTravelForeignMetrics.tapEditKidPersonalInfo())
            }
            router.gotoEditChildPersonalInfo(it.childId)
        }
    }

    /**
     * Carries the loaded values between the map, bind and onSuccess steps before they become a
     * Data state.
     */
    private data class InternalDTO(
        val childId: Long,
        val docType: ChildDocumentType,
        val childItems: Map<ChildInfoItemType, String>,
        val docItems: Map<ChildInfoItemType, String>,
        val tripId: String?,
    )

    companion object {
        /**
         * One logger shared by all instances of this view model.
         */
        var logger: KmLog = logging("ChildInfoViewModel")
    }

    /**
     * The UDF members forward to udfDelegate, so currentState and uiState always reflect the last
     * emitted state.
     */
    override fun ChildInfoFragmentUIState.emit() {
        udfDelegate.run { emit() }
    }

    override fun emitState(newState: ChildInfoFragmentUIState) {
        udfDelegate.emitState(newState)
    }

    override val currentState: ChildInfoFragmentUIState
        get() = udfDelegate.currentState

    override val topAppBarState: StateFlow<TopAppBarState>
        get() = topAppBarDelegate.topAppBarState

    /**
     * Navigation from the app bar is forwarded unchanged to topAppBarDelegate.
     */
    override fun toFeed() {
        topAppBarDelegate.toFeed()
    }

    override fun toLanguageSelection() {
        topAppBarDelegate.toLanguageSelection()
    }

    override fun toLoginOrProfile() {
        topAppBarDelegate.toLoginOrProfile()
    }

    override fun updateAppBarSecondText(text: String) {
        topAppBarDelegate.updateAppBarSecondText(text)
    }

    /**
     * reInit and languageChanged call this with no argument, which relies on the interface's
     * default config.
     */
    override fun updateAppBarState(config: AppBarConfig?) {
        topAppBarDelegate.updateAppBarState(config)
    }

    override fun updateAppBarTitle(text: String) {
        topAppBarDelegate.updateAppBarTitle(text)
    }

    /**
     * The fragment collects this flow; it starts with Initial and later carries Data.
     */
    override val uiState: StateFlow<ChildInfoFragmentUIState>
        get() = udfDelegate.uiState

}
