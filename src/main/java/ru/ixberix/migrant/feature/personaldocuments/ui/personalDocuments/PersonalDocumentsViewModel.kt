/*
 * Drives the personal documents screen. On creation it reports a metric, sets up the app bar and
 * emits Loading, then a coroutine emits Data with six fixed rows. The Trips flag comes from
 * loading the elaps list, and the Passport text comes from the stored foreign document. Row taps
 * go through processItemClick, which reports a metric and then routes to the elaps screen, the
 * passport screen or a web view whose address is the network prefs base URL plus a fixed path.
 * State emission is delegated to UDFDelegateImpl, and app bar behaviour to the injected
 * TopAppBarDelegate.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.getPassportInfo
import ru.ixberix.migrant.feature.PersonalDocumentsRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.personaldocuments.di.DocumentsAppBar
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter.PersonalDocumentItemType
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter.PersonalDocumentListItem
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidPersonalDocsMetrics

class PersonalDocumentsViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PersonalDocumentsRouter,
    val elapInteractor: ElapInteractor,
    private val networkPrefs: NetworkPrefs,
    private val profilePrefs: ProfilePrefs,
    @DocumentsAppBar
    appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies),
    UDFDelegate<PersonalDocumentsUIState> by UDFDelegateImpl(initialState = PersonalDocumentsUIState.Initial),
    TopAppBarDelegate by appBarDelegate {

    companion object {
        val logger = logging("PersonalDocumentsViewModel")

        /**
         * These suffixes are appended to networkPrefs.epguLkUrl in openWebView; SNILS and INN
         * share WEBVIEW_PROFILE_PATH.
         */
        const val WEBVIEW_ADDRESS_PATH = "/profile/personal/address-webview"
        const val WEBVIEW_PROFILE_PATH = "/profile/personal"
        const val WEBVIEW_VISA_PATH = "/profile/personal/visa"
    }

    /**
     * Loading is emitted before the coroutine is launched, so it replaces Initial before the list
     * load begins.
     */
    init {
        report(RuidPersonalDocsMetrics.openScreenPersonalDoc())
        updateAppBarState()
        emitState(PersonalDocumentsUIState.Loading)
        viewModelScope.launch {
            // A missing foreign document yields an empty string, so the Passport row is still
            // built.
            val passportInfo = profilePrefs.foreignDocument?.getPassportInfo() ?: ""
            // Only the first element of the result pair is used. Three elaps with one restricted
            // give true, and an empty list gives false.
            elapInteractor.loadElapsList(true).map { (elaps, _) ->
                elaps.any { it.tripRestricted }
            }.onSuccess { hasRestrictions ->
                emitState(
                    PersonalDocumentsUIState.Data(
                        items = listOf(
                            PersonalDocumentsUIState.ListItem.Trips(hasRestrictions),
                            PersonalDocumentsUIState.ListItem.Passport(passportInfo),
                            PersonalDocumentsUIState.ListItem.Address,
                            PersonalDocumentsUIState.ListItem.Snils,
                            PersonalDocumentsUIState.ListItem.Inn,
                            PersonalDocumentsUIState.ListItem.Visa
                        )
                    )
                )
            }.onFailure { e ->
                emitState(
                    PersonalDocumentsUIState.Data(
                        items = listOf(
                            PersonalDocumentsUIState.ListItem.Trips(false),
                            PersonalDocumentsUIState.ListItem.Passport(passportInfo),
                            PersonalDocumentsUIState.ListItem.Address,
                            PersonalDocumentsUIState.ListItem.Snils,
                            PersonalDocumentsUIState.ListItem.Inn,
                            PersonalDocumentsUIState.ListItem.Visa
                        )
                    )
                )

                // A failed load does not emit Error; the same six rows are shown with Trips(false)
                // and the exception is only logged.
                logger.info { "error: $e" }
            }
        }
    }

    private fun goToElaps() {
        router.openElaps()
    }

    /**
     * The tap metric is reported before routing, so it is sent even for types that reach the empty
     * else branch.
     */
    fun processItemClick(item: PersonalDocumentListItem) {
        report(RuidPersonalDocsMetrics.tapPersonalDocName(item.type.value))
        when(item.type) {
            PersonalDocumentItemType.TRIPS -> goToElaps()
            PersonalDocumentItemType.PASSPORT -> router.toPassport()
            // The type's value is also the document name passed to the edit metric.
            PersonalDocumentItemType.ADDRESS -> openWebView(
                urlPath = WEBVIEW_ADDRESS_PATH,
                docName = item.type.value
            )

            PersonalDocumentItemType.SNILS -> openWebView(
                urlPath = WEBVIEW_PROFILE_PATH,
                docName = item.type.value
            )

            PersonalDocumentItemType.INN -> openWebView(
                urlPath = WEBVIEW_PROFILE_PATH,
                docName = item.type.value
            )

            PersonalDocumentItemType.VISA -> openWebView(
                urlPath = WEBVIEW_VISA_PATH,
                docName = item.type.value
            )

            else -> {}
        }
    }

    private fun openWebView(
        urlPath: String,
        docName: String
    ) {
        report(RuidPersonalDocsMetrics.openScreenPersonalDocNameEdit(docName))
        router.toWebView(networkPrefs.epguLkUrl + urlPath)
    }
}
