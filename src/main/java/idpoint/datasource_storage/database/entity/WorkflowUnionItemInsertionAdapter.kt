/*
 * Inserts WorkflowUnionItem rows into workflows_union_item, binding the union handle, workflow
 * handle and list order as integers. With INSERT OR REPLACE, inserting the same handle pair again
 * overwrites its list order.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class WorkflowUnionItemInsertionAdapter(__db: RoomDatabase) :
    EntityInsertionAdapter<WorkflowUnionItem>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `workflows_union_item` (`union_handle`,`workflow_handle`,`list_order`) VALUES (?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, value: WorkflowUnionItem) {
    statement.bindLong(1, value.unionHandle.toLong())
    statement.bindLong(2, value.workflowHandle.toLong())
    statement.bindLong(3, value.listOrder.toLong())
  }
}
