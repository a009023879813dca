/*
 * Models the child-info screen as either Initial, which carries no fields, or Data, which holds
 * the child id, the document type, two maps of text keyed by ChildInfoItemType and an optional
 * trip id.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ChildInfoFragmentUIState : UIStateBase {

    data object Initial : ChildInfoFragmentUIState

    data class Data(
        val childId: Long,
        val docType: ChildDocumentType,
        val childItems: Map<ChildInfoItemType, String>,
        val docItems: Map<ChildInfoItemType, String>,
        val tripId: String?
    ) : ChildInfoFragmentUIState {
        /**
         * Computed once at construction, so a childId of 0 gives true and 17 gives false.
         */
        val isNewChild = childId == 0L
    }
}
