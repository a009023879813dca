/*
 * Defines the Room entity for personal_data_table, whose text columns default to empty strings
 * instead of null.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.domain.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id makes Room assign the next key on insert.
 */
@Entity(tableName = "personal_data_table")
data class PersonalDataTable(
    @PrimaryKey(autoGenerate = true) val id : Long? = null,
    val fio : String = "",
    val birthday : String = "",
    val citizenship : String = "",
    val birthPlace : String = "",
    val gender : String = "",
)
