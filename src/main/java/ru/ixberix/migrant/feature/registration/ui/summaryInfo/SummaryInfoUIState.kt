/*
 * Models the summary screen's states as a sealed set in which every state carries an error count
 * that the transition helpers at the bottom keep, increment or reset.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo

import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.utils.ErrorCounting
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface SummaryInfoUIState : UIStateBase, ErrorCounting {
    data class Initial(override val errorsCount: Int = 0) : SummaryInfoUIState
    data class Loading(override val errorsCount: Int) : SummaryInfoUIState
    data class CaptchaLoading(override val errorsCount: Int = 0) : SummaryInfoUIState
    data class Error(override val errorsCount: Int) : SummaryInfoUIState
    data class FatalError(override val errorsCount: Int = 0) : SummaryInfoUIState
    data class Data(
        val dul: DocumentInfoDomainModel?,
        val personalData: PersonalInfoDomainModel?,
        val citizenshipText: String,
        val dulCountryText: String,
        override val errorsCount: Int = 0,
    ) : SummaryInfoUIState

    fun toCaptchaLoading(): SummaryInfoUIState = CaptchaLoading(errorsCount)
    /**
     * Each non-fatal failure raises the count by one, so a state holding 2 errors becomes
     * Error(3).
     */
    fun toError(): SummaryInfoUIState = Error(errorsCount + 1)
    /**
     * Resets the count to zero through FatalError's default, unlike the other two transitions.
     */
    fun toFatalError(): SummaryInfoUIState = FatalError()
}
