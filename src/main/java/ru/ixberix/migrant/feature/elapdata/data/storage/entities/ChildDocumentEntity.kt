/*
 * Room row holding one identity document per child: child_id is both the primary key and the link
 * to child.id, so each child has at most one document row, which ChildFullEntity loads as its doc.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType

@Entity(tableName = "child_document")
data class ChildDocumentEntity(
    @PrimaryKey
    @ColumnInfo(name = "child_id")
    val childId: Long,
    @ColumnInfo(name = "document_type")
    val documentType: ChildDocumentType,
    val serial: String?,
    val number: String,
    @ColumnInfo(name = "issue_date")
    val issueDate: LocalDate?,
    @ColumnInfo(name = "valid_until_date")
    val validUntilDate: LocalDate?,
    @ColumnInfo(name = "issued_by")
    val issuedBy: String,
    val nationality: String?,
    @ColumnInfo(name = "birth_place")
    val birthPlace: String
)
