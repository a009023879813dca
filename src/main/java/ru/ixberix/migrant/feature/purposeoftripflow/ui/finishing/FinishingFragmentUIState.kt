/*
 * Lists the states the finishing screen can show. Loading precedes Data, and ServerFailure wraps
 * the last Data so the screen can keep showing it.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface FinishingFragmentUIState : UIStateBase {
    data object Initial : FinishingFragmentUIState
    data object Loading : FinishingFragmentUIState

    /**
     * elapItems maps each ElapItem to its display text. tripId may be null.
     */
    data class Data(
        val elapItems: Map<ElapItem, String>,
        val childrens: List<String>,
        val tripId: String?,
        val dataChanged: Boolean,
        val isExpressEntry: Boolean
    ) : FinishingFragmentUIState

    data class ServerFailure(
        val elapData: Data,
        val isToMain: Boolean = false,
        val id: Long = System.currentTimeMillis(),
    ) : FinishingFragmentUIState
}
