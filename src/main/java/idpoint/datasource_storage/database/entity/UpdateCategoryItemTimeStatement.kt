/*
 * Holds a shared Room statement that sets list_time on the category rows of one workflow handle,
 * in every category at once.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateCategoryItemTimeStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String =
      "UPDATE workflows_category_item SET list_time = ? WHERE workflow_handle = ?"
}
