/*
 * Models the archived trips list screen as a closed set of states, so a when over them can be
 * exhaustive. Loading, Error and Initial carry no data.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapListDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.PaginationDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

public sealed class TripListArchivedUIState : UIStateBase {
  public data object Loading : TripListArchivedUIState()

  public data class Data(
    public val items: List<ElapListDomainModel>,
    public val pagination: PaginationDomainModel,
  ) : TripListArchivedUIState()

  /**
   * Holds the same fields as Data, so the loaded items stay on screen while the next page is
   * fetched.
   */
  public data class NextPageLoading(
    public val items: List<ElapListDomainModel>,
    public val pagination: PaginationDomainModel,
  ) : TripListArchivedUIState()

  public data object Error : TripListArchivedUIState()

  public data object Initial : TripListArchivedUIState()
}
