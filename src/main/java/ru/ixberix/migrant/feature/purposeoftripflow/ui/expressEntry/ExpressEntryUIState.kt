/*
 * Models the express-entry screen as Initial, Loading or Data. Every state carries editMode and
 * tripId, so the screen can read both whichever state is current.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry

import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryDomainModel
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ExpressEntryUIState : UIStateBase {

  val editMode: Boolean

  val tripId: String?

  data class Data(
      val items: List<Pair<ExpressEntryDomainModel, Boolean>>,
      override val editMode: Boolean = false,
      val progress: Pair<Int, Int> = 0 to 0,
      override val tripId: String? = null
  ) : ExpressEntryUIState {
    // True when at least one item's Boolean flag is set, and false for an empty list; for example
    // [(a, false), (b, true)] gives true.
    fun isValid(): Boolean = items.any { it.second }
  }

  data class Loading(
      override val editMode: Boolean = false,
      override val tripId: String? = null
  ) : ExpressEntryUIState

  data class Initial(
      override val editMode: Boolean = false,
      override val tripId: String? = null
  ) : ExpressEntryUIState
}
