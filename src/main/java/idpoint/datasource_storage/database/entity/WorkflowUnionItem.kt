/*
 * Defines a workflows_union_item row that links a workflow to a union with a list position. The
 * two handles together form the composite primary key.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "workflows_union_item", primaryKeys = ["union_handle", "workflow_handle"])
data class WorkflowUnionItem (
    @ColumnInfo(name = "union_handle")
    val unionHandle: Int,
    @ColumnInfo(name = "workflow_handle")
    val workflowHandle: Int,
    @ColumnInfo(name = "list_order")
    val listOrder: Int
)
