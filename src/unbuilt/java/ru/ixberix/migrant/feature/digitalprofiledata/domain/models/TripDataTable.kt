package ru.ixberix.migrant.feature.digitalprofiledata.domain.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Renaming this class renames its Room table, which requires a migration.
 */
@Entity
data class TripDataTable(
    @PrimaryKey(autoGenerate = true) val id : Long? = null,
    val periodOfStay : String?,
    val goalOfTrip : String?,
    val qrCode : String?,
)
