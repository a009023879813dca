/*
 * Models the trip info screen as an initial, loading, data or error state, each exposing tripId so
 * the id can be read from any state. Only Data carries content: ElapItem-to-string entries,
 * children, the edit, delete and archive flags, and restriction data.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface TripInfoFragmentUIState : UIStateBase {

    val tripId: String

    data class Initial(
        override val tripId: String = "",
    ) : TripInfoFragmentUIState


    data class Loading(
        override val tripId: String,
    ) : TripInfoFragmentUIState

    data class Data(
        override val tripId: String,
        val elapItems: Map<ElapItem, String>,
        val childrens: List<String>,
        val isEditable: Boolean,
        val isDeletable: Boolean,
        val isArchived: Boolean,
        val restrictionData: RestrictionData,
    ) : TripInfoFragmentUIState

    data class Error(
        override val tripId: String,
    ) : TripInfoFragmentUIState
}
