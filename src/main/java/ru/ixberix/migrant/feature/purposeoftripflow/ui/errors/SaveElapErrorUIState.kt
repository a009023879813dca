/*
 * Models the save-Elap error screen as three states: Initial, Loading for a trip, or Data holding
 * the error type and a retry count.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors

import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapError
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface SaveElapErrorUIState : UIStateBase {

    data class Data(
        val tripId: String?,
        val errorType: SaveElapError,
        val countRetries: Int = 0,
        val returnToMain: Boolean = false


    ) : SaveElapErrorUIState {
        /**
         * This is true once countRetries reaches MAX_COUNT: 3 retries gives true, 2 gives false.
         */
        val finalError: Boolean
            get() = countRetries >= MAX_COUNT
    }

    data class Loading(
        val tripId: String?
    ) : SaveElapErrorUIState

    data object Initial : SaveElapErrorUIState

    companion object {
        const val MAX_COUNT = 3
    }
}
