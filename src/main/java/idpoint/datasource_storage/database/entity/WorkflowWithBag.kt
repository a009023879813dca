/*
 * Pairs a Workflow with its WorkflowBag, both embedded, for joined query rows.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Embedded

data class WorkflowWithBag (
    @Embedded
    val workflow: Workflow,
    @Embedded
    val bag: WorkflowBag
)
