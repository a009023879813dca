/*
 * Drives the voice-initial screen of the biometric flow, turning user actions into BiometriaRouter
 * calls and analytics reports. reInit ignores its arguments and only logs the screen-open event.
 * close logs the break alert, then shows a dialog where one action logs the break event and
 * finishes the flow and the other does nothing.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceInitial

import android.os.Bundle

import javax.inject.Inject

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.Dialogable
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.extentions.showStartCloseAlertDialog
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter
import ru.obvera.analytics.metrics.Ruid_bioMetrics
import ru.obvera.permissions.api.PermissionManager

class VoiceInitialViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: BiometriaRouter,
    private val permissionManager: PermissionManager,
) : BaseViewModel(baseDependencies), Dialogable {

    override fun reInit(args: Bundle) {
        report(Ruid_bioMetrics.openScreenBioRegistrationVoice())
    }

    fun toMain() {
        router.finish()
    }

    fun toVoiceRecording() {
        router.toVoiceRecording()
    }

    fun toRequirements() {
        router.toSelfieRequirements()
    }

    /**
     * localizedStrings may be null and is handed unchanged to the dialog helper.
     */
    fun close(localizedStrings: LocalizedStrings?) {
        report(Ruid_bioMetrics.openScreenBioBreakAlert("голос"))
        showAlertDialog(
        showStartCloseAlertDialog(localizedStrings, {
        report(Ruid_bioMetrics.eventBioBreak("голос"))
        router.finish()
    },
        {
        // nothing to do
    })
    )
    }

    /**
     * Only records the tap; moving to recording happens through toVoiceRecording.
     */
    fun tapBioRegistrationVoiceRecord() {
        report(Ruid_bioMetrics.tapBioRegistrationVoiceRecord())
    }
}
