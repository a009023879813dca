package ru.ixberix.migrant.feature.digitalprofiledata.domain.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is fixed by tableName, which the DAO queries use; renaming it requires a migration.
 */
@Entity(tableName = "trip_data_table")
data class TripDataTable(
    @PrimaryKey(autoGenerate = true) val id : Long? = null,
    val periodOfStay : String?,
    val goalOfTrip : String?,
    val qrCode : String?,
)
