package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState

/**
 * Yields null for ErrorState and for an ElapCard whose bio status is neither None nor Failed, so
 * callers must handle null.
 */
internal fun ElapWidgetItemUIState.toAnalyticsState() = when (this) {
    is ElapWidgetItemUIState.AddNewElap -> ElapStateForConditionReport.CREATE.title
    is ElapWidgetItemUIState.ElapBiometryInProgress -> ElapStateForConditionReport.BIOMETRIA_ON_CHECK.title
    is ElapWidgetItemUIState.ElapBorderCrossed -> if (qrCodeAvailable) {
        ElapStateForConditionReport.ELAP_SHOW_QR.title
    } else {
        ElapStateForConditionReport.ELAP_BORDER_CROSSED.title
    }
    is ElapWidgetItemUIState.ElapBiometryFailed -> ElapStateForConditionReport.BIOMETRIA_ADD_RETRY.title
    is ElapWidgetItemUIState.ElapCard -> when (elapBioStatus) {
        ElapBioState.None -> ElapStateForConditionReport.BIOMETRIA_ADD.title
        ElapBioState.Failed -> ElapStateForConditionReport.BIOMETRIA_ADD_RETRY.title
        else -> null
    }
    is ElapWidgetItemUIState.ElapCompleted -> if (isEditable) {
        ElapStateForConditionReport.ELAP_EDIT.title
    } else {
        ElapStateForConditionReport.ELAP_TRIP_TO_RUSSIA.title
    }
    is ElapWidgetItemUIState.ElapRestricted -> ElapStateForConditionReport.ENTRY_RESTRICTIONS.title
    is ElapWidgetItemUIState.ErrorState -> null
}
