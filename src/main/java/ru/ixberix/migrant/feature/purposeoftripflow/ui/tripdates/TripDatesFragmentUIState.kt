/*
 * Models the trip dates screen as a closed set of states, each carrying the edit flag, trip id and
 * an error count. The helper methods build the next state from these shared values, so editMode
 * and tripId carry over when moving between loading, error and fatal error.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import ru.ixberix.migrant.utils.ErrorCounting
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface TripDatesFragmentUIState: UIStateBase, ErrorCounting {

    val editMode: Boolean
    val tripId: String?

    fun toLoading() = Loading(editMode = editMode, tripId = tripId, errorsCount = errorsCount)
    /**
     * The count grows by one on each call; for example, Loading with errorsCount 1 becomes Error
     * with 2.
     */
    fun toError() = Error(editMode = editMode, tripId = tripId, errorsCount = errorsCount.inc())
    /**
     * The error count is not passed, so it falls back to zero.
     */
    fun toFatalError() = FatalError(editMode = editMode, tripId = tripId)

    data class Initial(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int = 0
    ): TripDatesFragmentUIState

    data class FatalError(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int = 0
    ): TripDatesFragmentUIState

    data class Error(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int,
    ): TripDatesFragmentUIState

    data class Loading(
        override val editMode: Boolean = false,
        override val tripId: String? = null,
        override val errorsCount: Int,
    ): TripDatesFragmentUIState

    /**
     * This is the only state that holds form contents.
     */
    data class Data(
        val formState: TripDatesForm,
        val show72hourWarning: Boolean = false,
        override val editMode: Boolean = false,
        val progress: Pair<Int, Int> = 0 to 0,
        override val tripId: String? = null,
        override val errorsCount: Int,
    ): TripDatesFragmentUIState
}
