/*
 * Models the personal info screen as one of five states, each carrying the work type, the initial
 * hash code and an error count so these values are kept when the state changes. Data holds the
 * form and decides whether sending is allowed, while toError moves any state to Error or, once
 * retries are exceeded, to FatalError.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import ru.ixberix.migrant.utils.ErrorCounting
import ru.ixberix.migrant.utils.udf.UIStateBase

interface PersonalInfoUIState : UIStateBase, ErrorCounting {
    val initialHashCode: Int?
    val workType: WorkType

    /**
     * Each call raises errorsCount by one, so repeated failures accumulate; once retryCountExceed
     * holds, the result is FatalError instead.
     */
    fun toError(): PersonalInfoUIState = when {
        retryCountExceed -> toFatalError()
        else -> Error(
            errorsCount = errorsCount + 1,
            workType = workType,
            initialHashCode = initialHashCode
        )
    }

    /**
     * errorsCount is not passed, so FatalError starts again at its default of 0.
     */
    fun toFatalError(): FatalError = FatalError(
        workType = workType,
        initialHashCode = initialHashCode
    )

    data class Data(
        val formState: PersonalInfoForm,
        override val workType: WorkType,
        override val initialHashCode: Int? = null,
        val currentHashCode: Int? = null,
        val confirmBackDialog: Boolean = false,
        override val errorsCount: Int = 0,
    ) : PersonalInfoUIState, ErrorCounting {
        val sendButtonEnabled
            get() = when (workType) {
                WorkType.Simple -> formState.isValid()
                else -> formState.isValid() && initialHashCode != currentHashCode
            }
    }

    data class Error(
        override val errorsCount: Int,
        override val workType: WorkType,
        override val initialHashCode: Int? = null
    ) : PersonalInfoUIState

    data class FatalError(
        override val errorsCount: Int = 0,
        override val workType: WorkType,
        override val initialHashCode: Int? = null
    ) : PersonalInfoUIState

    data class Initial(
        override val workType: WorkType = WorkType.Simple,
        override val initialHashCode: Int? = null,
        override val errorsCount: Int = 0
    ) : PersonalInfoUIState

    data class Loading(
        override val workType: WorkType,
        override val initialHashCode: Int? = null,
        override val errorsCount: Int = 0
    ) : PersonalInfoUIState
}
