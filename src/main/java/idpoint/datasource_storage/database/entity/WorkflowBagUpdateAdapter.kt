/*
 * Updates existing workflows_bag rows from WorkflowBag entities through Room's update adapter.
 * bind fills the nine SET columns in the same way as the insertion adapter, using the DAO's enum
 * helper and JSON converters. It then binds the workflow handle again as the WHERE key. UPDATE OR
 * ABORT makes a constraint violation abort the statement with an error. An entity whose handle
 * matches no row changes nothing.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointWorkflowError

class WorkflowBagUpdateAdapter(
    __db: RoomDatabase,
    private val dao: WorkflowDao_Impl
) : EntityDeletionOrUpdateAdapter<WorkflowBag>(__db) {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `workflows_bag` SET `workflow_handle` = ?,`create_time` = ?,`update_time` = ?,`union_title` = ?,`error` = ?,`error_message` = ?,`certificate` = ?,`documents` = ?,`documents_archive` = ? WHERE `workflow_handle` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, value: WorkflowBag) {
    // Index 1 rewrites the key column with the same handle that index 10 matches, so the key
    // itself stays unchanged.
    statement.bindLong(1, value.workflowHandle.toLong())
    val _tmpCreateTime: Long? = value.createTime
    if (_tmpCreateTime == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpCreateTime)
    }
    val _tmpUpdateTime: Long? = value.updateTime
    if (_tmpUpdateTime == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpUpdateTime)
    }
    val _tmpUnionTitle: String? = value.unionTitle
    if (_tmpUnionTitle == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpUnionTitle)
    }
    val _tmpError: IDPointWorkflowError? = value.error
    if (_tmpError == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, dao.__IDPointWorkflowError_enumToString(_tmpError))
    }
    val _tmpErrorMessage: String? = value.errorMessage
    if (_tmpErrorMessage == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpErrorMessage)
    }
    val _tmp: IDPointCertificateFields? = value.certificate
    // Certificate and documents go through the DAO's JSON converters. When a converter returns
    // null, the column is set to SQL NULL, which clears any stored value in that row.
    val _tmp_1: String? = dao.__certificateConverter.toJson(_tmp)
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmp_1)
    }
    val _tmp_2: List<IDPointFile>? = value.documents
    val _tmp_3: String? = dao.__filesConverter.toJson(_tmp_2)
    if (_tmp_3 == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmp_3)
    }
    val _tmpDocumentsArchive: String? = value.documentsArchive
    if (_tmpDocumentsArchive == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpDocumentsArchive)
    }
    // The tenth placeholder belongs to the WHERE clause and takes the same handle as index 1.
    statement.bindLong(10, value.workflowHandle.toLong())
  }
}
