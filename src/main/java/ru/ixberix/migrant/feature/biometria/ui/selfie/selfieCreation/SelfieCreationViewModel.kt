/*
 * Runs the selfie camera screen of the biometria flow around one BiometriaWorkflowParams object.
 * reInit fills it from the arguments and stamps a start time. processPhoto adds the captured
 * selfie and hands the same object to the router. close reports analytics and asks for
 * confirmation before finishing through the router.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation

import android.graphics.Bitmap
import android.os.Bundle

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.biometria.extentions.showBiometriaCloseDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.formatDateByPattern
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

class SelfieCreationViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val router: BiometriaRouter,
    private val authPrefs: AuthPrefs,
) : BaseViewModel(baseDependencies), Dialogable {

    /**
     * One instance lives as long as the ViewModel, and reInit and processPhoto change it in place,
     * so values set earlier stay unless overwritten.
     */
    private var biometriaWorkflowParams: BiometriaWorkflowParams = BiometriaWorkflowParams()

    override fun reInit(args: Bundle) {
        // Bundle.getBoolean returns false when the key is absent, so missing arguments pass false
        // to setFlow.
        biometriaWorkflowParams.setFlow(args.getBoolean("IS_SHORT_BIOMETRIA_FLOW"))
        // The start time is stored as a string with millisecond precision, not as a Date.
        biometriaWorkflowParams.timeStart = formatDateByPattern(Date(), "yyyy-MM-dd HH:mm:ss.SSS")

        // The open-screen event is sent only for the short flow.
        if (biometriaWorkflowParams.isShortBiometriaFlow) {
            report(Ruid_bioMetrics.openScreenTakeSelfieCamera())
        }
    }

    /**
     * Event to show that we close the flow
     */
    private val _fullScreenExitEvent: MutableStateFlow<Event<Boolean>> =
        MutableStateFlow(Event(false))
    val fullScreenExitEvent: StateFlow<Event<Boolean>>
        get() = _fullScreenExitEvent

    /**
     * Both analytics events are sent before the user answers. The break event and router.finish()
     * run only on the positive button, and the negative button runs no code of its own.
     */
    fun close(localizedStrings: LocalizedStrings?) {
        report(Ruid_bioMetrics.tapTakeSelfieClose())
        report(Ruid_bioMetrics.openScreenBioBreakAlert(BIOMETRIA_SELFIE_RHS_KEY))
        showAlertDialog(
            config = showBiometriaCloseDialog(
                localizedStrings = localizedStrings,
                onPositiveClickListener = {
                    report(Ruid_bioMetrics.eventBioBreak(BIOMETRIA_SELFIE_RHS_KEY))
                    router.finish()
                },
                onNegativeClickListener = { }
            )
        )
    }

    fun processPhoto(photo: Bitmap, document: Bitmap? = null) {
        // The selfie is stored before navigating, so the params handed to the router already carry
        // it.
        biometriaWorkflowParams.importSelfieBitmap(photo)
        router.toSelfieResult(biometriaWorkflowParams)
    }

    companion object {
        /**
         * The break alert and the break event both use this key, so both report the same screen.
         */
        private const val BIOMETRIA_SELFIE_RHS_KEY = "селфи"
    }
}
