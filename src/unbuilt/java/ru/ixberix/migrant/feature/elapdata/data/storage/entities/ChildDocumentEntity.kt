package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType

/**
 * childId is the primary key, so each child has at most one document row.
 */
@Entity(tableName = "childdocs")
data class ChildDocumentEntity(
    @PrimaryKey
    val childId: Long,
    val documentType: ChildDocumentType,
    val serial: String?,
    val number: String,
    val issueDate: LocalDate?,
    val validUntilDate: LocalDate?,
    val issuedBy: String,
    val nationality: String?,
    val birthPlace: String
)
