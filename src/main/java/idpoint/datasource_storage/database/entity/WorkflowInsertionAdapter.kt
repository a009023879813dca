/*
 * Writes Workflow entities into the workflows table through Room's insertion adapter, filling
 * twelve placeholders per entity. The enum fields (type, role, state, certificate state and
 * variant) are stored as text from the DAO's enum-to-string helpers. The nullable text and numeric
 * fields become SQL NULL when absent. INSERT OR REPLACE overwrites any existing row with the same
 * key instead of failing.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class WorkflowInsertionAdapter(
    __db: RoomDatabase,
    private val dao: WorkflowDao_Impl
) : EntityInsertionAdapter<Workflow>(__db) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `workflows` (`handle`,`type`,`role`,`title`,`state`,`state_message`,`certificate_name`,`certificate_state`,`certificate_validity_period`,`certificate_variant`,`contractor_name`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, value: Workflow) {
    statement.bindLong(1, value.handle.toLong())
    // Enum columns hold the string the DAO helper returns. Type, role, state, certificate state
    // and variant are non-null fields, so these columns never receive NULL.
    statement.bindString(2, dao.__IDPointWorkflowType_enumToString(value.type))
    statement.bindString(3, dao.__IDPointRole_enumToString(value.role))
    val _tmpTitle: String? = value.title
    if (_tmpTitle == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpTitle)
    }
    statement.bindString(5, dao.__IDPointWorkflowState_enumToString(value.state))
    val _tmpStateMessage: String? = value.stateMessage
    if (_tmpStateMessage == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpStateMessage)
    }
    val _tmpCertificateName: String? = value.certificateName
    if (_tmpCertificateName == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpCertificateName)
    }
    statement.bindString(8, dao.__IDPointCertificateState_enumToString(value.certificateState))
    // certificateValidityPeriod is a nullable Long, so it is bound either as an integer or as SQL
    // NULL.
    val _tmpCertificateValidityPeriod: Long? = value.certificateValidityPeriod
    if (_tmpCertificateValidityPeriod == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpCertificateValidityPeriod)
    }
    statement.bindString(10, dao.__IDPointCertificateVariant_enumToString(value.certificateVariant))
    val _tmpContractorName: String? = value.contractorName
    if (_tmpContractorName == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, _tmpContractorName)
    }
    // When time is null, the column receives SQL NULL and not a value filled in by this code.
    val _tmpTime: Long? = value.time
    if (_tmpTime == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpTime)
    }
  }
}
