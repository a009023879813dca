/*
 * Deletes Workflow rows from the workflows table one entity at a time. The match is on handle
 * alone, and every other field of the entity is ignored.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class WorkflowDeletionAdapter(__db: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<Workflow>(__db) {
  protected override fun createQuery(): String = "DELETE FROM `workflows` WHERE `handle` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, value: Workflow) {
    statement.bindLong(1, value.handle.toLong())
  }
}
