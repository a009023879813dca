/*
 * Writes WorkflowBag entities into workflows_bag through Room's insertion adapter. createQuery
 * supplies the SQL, and bind fills its nine placeholders for each entity. Nullable scalar fields
 * become SQL NULL when absent. The error enum and the certificate and document objects are turned
 * into text by a helper and converters held on the WorkflowDao_Impl passed in. INSERT OR REPLACE
 * means a bag whose workflow_handle already exists replaces the old row instead of failing.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointWorkflowError

/**
 * dao is read only in bind, for its enum-to-string helper and its certificate and files JSON
 * converters.
 */
class WorkflowBagInsertionAdapter(
    __db: RoomDatabase,
    private val dao: WorkflowDao_Impl
) : EntityInsertionAdapter<WorkflowBag>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `workflows_bag` (`workflow_handle`,`create_time`,`update_time`,`union_title`,`error`,`error_message`,`certificate`,`documents`,`documents_archive`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, value: WorkflowBag) {
    // Placeholder indexes start at 1 and follow the column list in createQuery. Reordering one
    // side without the other shifts every value into the wrong column.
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
    // The certificate is stored as the text the converter returns, and a null from the converter
    // binds SQL NULL.
    val _tmp_1: String? = dao.__certificateConverter.toJson(_tmp)
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmp_1)
    }
    val _tmp_2: List<IDPointFile>? = value.documents
    // A null documents list, or a null result from the JSON converter, binds SQL
    // NULL.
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
  }
}
