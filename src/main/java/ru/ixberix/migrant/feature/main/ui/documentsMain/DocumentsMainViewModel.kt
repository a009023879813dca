/*
 * Drives the documents screen. It builds the screen state once, on creation, from the stored auth
 * and profile prefs. It reports an open-screen metric on each reInit, and it turns tile clicks and
 * the login and registration actions into router calls. State leaves through the UDF delegate,
 * which starts at Initial.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.main.MainRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.Ruid_documentMetrics

class DocumentsMainViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    val router: MainRouter,
    private val authPrefs: AuthPrefs,
    private val profilePrefs: ProfilePrefs,
    private val networkPrefs: NetworkPrefs
) : BaseViewModel(baseDependencies), UDFDelegate<DocumentsMainUIState> by UDFDelegateImpl(DocumentsMainUIState.Initial) {

    companion object {
        const val EDUCATION_URL = "profile/education"
    }

    /**
     * Loading is emitted first. An unauthorised user moves straight to NoDocuments. An authorised
     * user gets Data after a 500 ms delay in viewModelScope, so the update is dropped if the view
     * model is cleared before then.
     */
    init {
        emitState(DocumentsMainUIState.Loading)
        if (authPrefs.isAuthorized()) {
            viewModelScope.launch {
                delay(500)
                // The list is fixed. The personal documents tile is always enabled, and the
                // education tile is enabled only when isAccountLvl20() returns true.
                emitState(
                    DocumentsMainUIState.Data(
                        listOf(
                            DocumentItem(DocumentType.PersonalDocuments),
                            DocumentItem(
                                DocumentType.Education,
                                profilePrefs.accountLevel.isAccountLvl20()
                            ),
                        )
                    )
                )
            }
        } else {
            emitState(DocumentsMainUIState.NoDocuments)
        }
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)
        report(Ruid_documentMetrics.openScreenDocument())
    }

    /**
     * Types other than these two fall into the empty branch and do nothing. The education url is
     * epguLkUrl followed directly by EDUCATION_URL, with no separator added between them.
     */
    fun click(itemType: DocumentType) {
        when (itemType) {
            DocumentType.PersonalDocuments -> router.openPersonalDocuments()
            DocumentType.Education -> {
                router.toWebview(networkPrefs.epguLkUrl + EDUCATION_URL)
            }
            else -> {}
        }
    }

    fun toRegistration() {
        router.toRegistration(false)
    }

    fun toLogin() {
        // Passes an empty url and isNeedBackToMain false.
        router.toAuth("", false)
    }

}
