/*
 * Room entity for the "bag" table. It holds one row per workflow handle with timestamps, a title,
 * error details, certificate fields and document data. Every field but the key is nullable, so an
 * empty row can be created from the handle alone.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointWorkflowError

/**
 * workflowHandle is the primary key, and WorkflowDao.get joins it to workflow.handle, so each
 * workflow has at most one bag.
 */
@Entity(tableName = "bag")
data class WorkflowBag(
    @PrimaryKey
    val workflowHandle: Int,

    var createTime: Long? = null,
    var updateTime: Long? = null,
    var unionTitle: String? = null,

    // Extra workflow content

    var error: IDPointWorkflowError? = null,
    var errorMessage: String? = null,
    var certificate: IDPointCertificateFields? = null,
    var documents: List<IDPointFile>? = null,
    var documentsArchive: String? = null,
)
