/*
 * Holds a shared Room statement that changes list_order for one union item, with arguments bound
 * as order, union handle, workflow handle.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateUnionItemOrderStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String =
      "UPDATE workflows_union_item SET list_order = ? WHERE union_handle = ? AND workflow_handle = ?"
}
