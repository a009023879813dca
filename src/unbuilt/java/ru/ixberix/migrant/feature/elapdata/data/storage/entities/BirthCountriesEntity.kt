package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table name is the class name; countryId must be unique.
 */
@Entity
data class BirthCountriesEntity(
    @PrimaryKey
    val countryId: String,
    val top: Boolean,
    val langCode: String,
    val title: String,
    val code3: String
)
