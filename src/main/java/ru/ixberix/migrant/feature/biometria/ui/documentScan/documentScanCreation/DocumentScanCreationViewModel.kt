/*
 * Runs the document camera step: reInit reports that the screen opened, close asks for
 * confirmation before leaving the flow, and processPhoto stores the captured images in a workflow
 * params object and routes to the scan result screen. The params object lives as long as the view
 * model, so every capture passes on the same instance.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation

import android.graphics.Bitmap
import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.extentions.showBiometriaCloseDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams
import ru.ixberix.migrant.utils.Event
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.Ruid_bioMetrics

internal class DocumentScanCreationViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val analyticsManager: AnalyticsManager,
    private val router: BiometriaRouter
): BaseViewModel(baseDependencies), Dialogable {

    private var biometriaWorkflowParams = BiometriaWorkflowParams()

    private val _fullScreenExitEvent = MutableStateFlow(Event(false))
    val fullScreenExitEvent: StateFlow<Event<Boolean>> get() = _fullScreenExitEvent

    override fun reInit(args: Bundle) {
        report(Ruid_bioMetrics.openScreenBioRegistrationDulCamera())
    }

    fun close(strings: LocalizedStrings?) {
        // The alert metric is reported when the dialog is shown, whether or not the user then
        // confirms.
        report(Ruid_bioMetrics.openScreenBioBreakAlert("дул"))
        showAlertDialog(
            showBiometriaCloseDialog(
                strings,
                {
                    // The break metric and router.finish run only on the positive action, because
                    // the negative action is an empty lambda.
                    report(Ruid_bioMetrics.eventBioBreak("дул"))
                    router.finish()
                },
                {}
            )
        )
    }

    fun processPhoto(mainBitmap: Bitmap, secondBitmap: Bitmap? = null) {
        // Bitmaps must be imported before routing, since the result screen receives this same
        // params object; secondBitmap stays null unless a second image is given.
        biometriaWorkflowParams.importSelfieBitmap(mainBitmap, secondBitmap)
        router.toDocumentScanResult(biometriaWorkflowParams)
    }
}
