/*
 * Room relation result pairing an embedded Union with the Workflow whose handle matches the
 * union's actualWorkflowHandle, or null when none matches.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Embedded
import androidx.room.Relation

data class UnionWithActualWorkflow(
    @Embedded val union: Union,
    @Relation(
        parentColumn = "actualWorkflowHandle",
        entityColumn = "handle"
    )
    val actualWorkflow: Workflow?
)
