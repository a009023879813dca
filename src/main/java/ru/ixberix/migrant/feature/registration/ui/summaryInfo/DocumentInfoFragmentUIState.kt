/*
 * Holds the document-info screen's states, each carrying how many attempts have failed so far
 * through ErrorCounting. Data carries the identity document, personal data and citizenship text,
 * and either may be null. toError moves any state to Error with the count raised by one, while
 * toFatalError drops the count.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo

import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface DocumentInfoFragmentUIState : UIStateBase, ErrorCounting {

    data class Initial(override val errorsCount: Int = 0) : DocumentInfoFragmentUIState
    data class Loading(override val errorsCount: Int) : DocumentInfoFragmentUIState
    data class CaptchaLoading(override val errorsCount: Int) : DocumentInfoFragmentUIState

    data class Data(
        val dul: DocumentInfoDomainModel?,
        val personalData: PersonalInfoDomainModel?,
        val citizenshipText: String,
        override val errorsCount: Int = 0
    ) : DocumentInfoFragmentUIState

    data class Error(override val errorsCount: Int) : DocumentInfoFragmentUIState
    data class FatalError(override val errorsCount: Int = 0) : DocumentInfoFragmentUIState

    /**
     * The count grows across repeated failures, for example Loading(2).toError() gives Error(3),
     * whose retryCountExceed is true because 3 >= 3.
     */
    fun toError(): DocumentInfoFragmentUIState = Error(errorsCount.inc())
    /**
     * FatalError takes its default count of 0, so the previous count is not kept.
     */
    fun toFatalError(): DocumentInfoFragmentUIState = FatalError()

}
