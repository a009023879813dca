/*
 * Backs the hints dialog. It caches the localized strings, keeps the second-dialog flag from the
 * arguments, reports the dialog's open and close analytics events and routes to a web page. The
 * strings load asynchronously, so a caller only sees what earlier loads have stored.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.obvera.analytics.metrics.Ruid_bioMetrics

class BiometriaHintsDialogViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: BiometriaRouter,
    private val networkPrefs: NetworkPrefs,
) : BaseViewModel(baseDependencies) {

    companion object {
        const val IS_SECOND_HINT_DIALOG = "IS_SECOND_HINT_DIALOG"
    }

    /**
     * Stays null until the first launched load completes.
     */
    var dialogStrings: LocalizedStrings? = null

    /**
     * Null until reInit runs. After that it is false when the key is absent, because getBoolean
     * defaults to false.
     */
    var isSecondHintDialog = MutableStateFlow<Boolean?>(null)

    override fun reInit(args: Bundle) {
        super.reInit(args)
        isSecondHintDialog.value = args.getBoolean(IS_SECOND_HINT_DIALOG)
    }

    // Returns the strings loaded so far; the launched load updates them for later calls.
    fun getLocalizedStrings(localizationProvider: LocalizationProvider): LocalizedStrings? {
        // Each call starts a new load in viewModelScope, and that load is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            dialogStrings = localizationProvider.getLocalizedStrings()
        }
        return dialogStrings
    }

    fun toWebviewServices() {
        // Appends a fixed path to the stored base URL, so a base of B gives B/600380.
        router.toWebView(networkPrefs.epguUrl + "/600380")
    }

    fun tapBioRegistrationReason(){
        // Reports the close event, called from the fragment's onDestroy.
        report(Ruid_bioMetrics.tapBioRegistrationReasonClose())
    }

    fun openScreenBioRegistrationReason(){
        report(Ruid_bioMetrics.openScreenBioRegistrationReason())
    }
}
