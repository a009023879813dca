/*
 * Deletes WorkflowBag rows from workflows_bag one entity at a time. The match is on
 * workflow_handle alone, so the other fields of the entity passed in play no part.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class WorkflowBagDeletionAdapter(__db: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<WorkflowBag>(__db) {
  protected override fun createQuery(): String =
      "DELETE FROM `workflows_bag` WHERE `workflow_handle` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, value: WorkflowBag) {
    statement.bindLong(1, value.workflowHandle.toLong())
  }
}
