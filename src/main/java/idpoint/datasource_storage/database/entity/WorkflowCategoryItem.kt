/*
 * Room entity that places a workflow in a category list, with a position and an optional time used
 * for sorting.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import idpoint.domain.idpoint.IDPointWorkflowCategory

/**
 * The composite key lets a workflow appear at most once per category, and the foreign key needs
 * its workflow row to exist. The indexes back the category filter and both sort orders the DAO
 * uses.
 */
@Entity(
    primaryKeys = ["category", "workflowHandle"],
    foreignKeys = [
        ForeignKey(entity = Workflow::class, parentColumns = ["handle"], childColumns = ["workflowHandle"])],
    indices = [
        Index("category"),
        Index("listOrder"),
        Index("listTime"),
    ])
data class WorkflowCategoryItem(
    val category: IDPointWorkflowCategory = IDPointWorkflowCategory.TASK,
    val workflowHandle: Int,
    val listOrder: Int,
    val listTime: Long?,
)
