/*
 * Holds a reusable Room statement that deletes every row of the workflows_bag table and takes no
 * arguments.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteAllWorkflowBagStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
  public override fun createQuery(): String = "DELETE FROM workflows_bag"
}
