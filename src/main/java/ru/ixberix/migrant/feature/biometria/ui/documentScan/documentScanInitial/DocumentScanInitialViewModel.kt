/*
 * Backs the first document scan screen: reInit reports that the screen opened, and each user
 * action maps to one router call, some preceded by an analytics event. Closing shows a start-close
 * confirmation dialog and ends the flow only if the user confirms, reporting the alert and break
 * metrics under the DUL_MAIN_METRIC tag.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanInitial

import android.os.Bundle

import javax.inject.Inject

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.obvera.analytics.metrics.Ruid_bioMetrics
import ru.obvera.permissions.api.PermissionManager

internal class DocumentScanInitialViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: BiometriaRouter,
    private val permissionManager: PermissionManager,
): BaseViewModel(baseDependencies), Dialogable {

    override fun reInit(args: Bundle) {
        report(Ruid_bioMetrics.openScreenBioRegistrationDul())
    }

    /**
     * Leaves the flow at once, with no dialog and no metric, unlike close.
     */
    fun toMain() {
        router.finish()
    }

    /**
     * Goes straight to capture without reporting anything, because the shoot metric is sent
     * separately by tapBioRegistrationDulShoot.
     */
    fun toDocumentCreation() {
        router.toDocumentCreation()
    }

    /**
     * The tap metric is reported before navigating to the requirements screen.
     */
    fun toRequirements() {
        report(Ruid_bioMetrics.tapBioRegistrationDulRequirements())
        router.toDocumentScanRequirements()
    }

    fun close(strings: LocalizedStrings?) {
        report(Ruid_bioMetrics.openScreenBioBreakAlert(DUL_MAIN_METRIC))
        showAlertDialog(
            showStartCloseAlertDialog(
                strings,
                onPositiveClickListener = {
                    report(Ruid_bioMetrics.eventBioBreak(DUL_MAIN_METRIC))
                    router.finish()
                },
                onNegativeClickListener = {}
            )
        )
    }

    /**
     * Only reports the metric and does not navigate, so the caller decides what happens next.
     */
    fun tapBioRegistrationDulShoot() {
        report(Ruid_bioMetrics.tapBioRegistrationDulShoot())
    }

    companion object {
        const val TEST = "test"
        const val BIO_SHORT = "short"
        const val BS1 = "bs1"
        const val BIO_TYPE_PHOTO = "photo"
        const val FORMAT_JPEG = "image/jpeg"
        const val PHOTO_DOC_FORMAT = "photo_doc.jpeg"
        const val PHOTO_FOREIGN_PASSPORT = "photo_foreign_passport"
        /**
         * Tag passed to the close-flow metrics; it has the same text as the literal used in
         * DocumentScanCreationViewModel.
         */
        const val DUL_MAIN_METRIC = "дул"
    }
}
