/*
 * Defines the Room entity stored as dul_data_table, with nullable text columns for one document's
 * details.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.domain.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Leaving id null on insert lets Room generate the key.
 */
@Entity(tableName = "dul_data_table")
data class DulDataTable(
    @PrimaryKey(autoGenerate = true) val id : Long? = null,
    val blockTitle : String?,
    val serialAndNumber : String?,
    val dateOfIssue : String?,
    val issuedBy : String?,
    val validUntil : String?,
)
