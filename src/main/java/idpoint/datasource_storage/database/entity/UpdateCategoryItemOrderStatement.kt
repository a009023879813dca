/*
 * Holds a shared Room statement that sets list_order and list_time for one category item, with
 * arguments bound as order, time, category, handle.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateCategoryItemOrderStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String =
      "UPDATE workflows_category_item SET list_order = ?, list_time = ? WHERE category = ? AND workflow_handle = ?"
}
