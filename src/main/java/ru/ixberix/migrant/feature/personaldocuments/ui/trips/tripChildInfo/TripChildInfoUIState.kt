/*
 * Models the screen's state: Initial carries no content, and Data holds the child id, the document
 * type and two display-string maps keyed by item type, one for child fields and one for document
 * fields.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface TripChildInfoUIState : UIStateBase {
    data object Initial : TripChildInfoUIState
    data class Data(
        val childId: Long,
        val docType: ChildDocumentType,
        val childItems: Map<ChildInfoItemType, String>,
        val docItems: Map<ChildInfoItemType, String>,
    ) : TripChildInfoUIState
}
