/*
 * Models each card the widget pager can show as a case of a sealed interface, and maps each case
 * to its analytics title. Most cases carry a nullable id and display strings. ErrorState carries
 * only flags, and being a plain class, two ErrorState values are equal only when they are the same
 * instance.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState

/**
 * The when is an expression over a sealed type, so a new case will not compile until it is mapped
 * here. The result is String?: null for ErrorState and for an ElapCard whose bio status is neither
 * None nor Failed. For example, ElapBorderCrossed with qrCodeAvailable = true yields the
 * ELAP_SHOW_QR title.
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

sealed interface ElapWidgetItemUIState{
    data class AddNewElap(
        val title: String,
        val description: String,
        val buttonText: String,
    ): ElapWidgetItemUIState

    /**
     * isEditable picks ELAP_EDIT over ELAP_TRIP_TO_RUSSIA; it defaults to false.
     */
    data class ElapCompleted(
        val id: String?,
        val title: String,
        val dates: String,
        val buttonText: String,
        val isEditable: Boolean = false
    ): ElapWidgetItemUIState

    data class ElapBorderCrossed (
        val id: String?,
        val title: String,
        val buttonText: String,
        val date: String,
        val qrCodeAvailable : Boolean = false,
    ): ElapWidgetItemUIState

    /**
     * elapBioStatus and expectedInDate are what the addBiometry callback needs; with the null
     * default status, toAnalyticsState yields no title.
     */
    data class ElapCard (
        val id: String?,
        val title: String,
        val buttonText: String,
        val dates: String,
        val text: String = "",
        val elapBioStatus: ElapBioState? = null,
        val expectedInDate: String = "",
    ): ElapWidgetItemUIState

    data class ElapRestricted (
        val id: String?,
        val title: String,
        val buttonText: String,
        val dates: String
    ): ElapWidgetItemUIState

    data class ElapBiometryInProgress (
        val id: String?,
        val title: String,
        val dates: String,
        val text: String = "",
    ): ElapWidgetItemUIState

    data class ElapBiometryFailed (
        val id: String?,
        val title: String,
        val dates: String,
        val text: String = "",
        val buttonText: String = "",
        val expectedInDate: String = "",
    ): ElapWidgetItemUIState

    /**
     * The fragment forwards isPrnsError to the parent through stateChanged when this is the list's
     * first error item.
     */
    class ErrorState(val isPrnsError:Boolean = false, val disableRepeatButton:Boolean = false): ElapWidgetItemUIState
}
