/*
 * Inserts WorkflowCategoryItem entities into workflows_category_item through Room. It binds the
 * category as text from the DAO's enum helper, then the workflow handle, the list order, and an
 * optional list time that becomes SQL NULL when absent. INSERT OR REPLACE overwrites a row with a
 * clashing key rather than rejecting it.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class WorkflowCategoryItemInsertionAdapter(
    __db: RoomDatabase,
    private val dao: WorkflowDao_Impl
) : EntityInsertionAdapter<WorkflowCategoryItem>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `workflows_category_item` (`category`,`workflow_handle`,`list_order`,`list_time`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, value: WorkflowCategoryItem) {
    statement.bindString(1, dao.__IDPointWorkflowCategory_enumToString(value.category))
    statement.bindLong(2, value.workflowHandle.toLong())
    statement.bindLong(3, value.listOrder.toLong())
    val _tmpListTime: Long? = value.listTime
    if (_tmpListTime == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpListTime)
    }
  }
}
