/*
 * Screen states for the active trips list: not yet loaded, loading, loaded trips along with
 * whether the add button is enabled, and error.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapListDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed class TripListUIState : UIStateBase {

    data object Initial : TripListUIState()

    data object Loading : TripListUIState()
    data class Data(
        val items: List<ElapListDomainModel>,
        val enableAddButton: Boolean,
    ) : TripListUIState()

    data object Error : TripListUIState()
}
