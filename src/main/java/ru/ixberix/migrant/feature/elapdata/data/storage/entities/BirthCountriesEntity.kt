package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per country and language: (id, lang) is the key.
 */
@Entity(tableName = "birthCountries", primaryKeys = ["id", "lang"])
data class BirthCountriesEntity(
    @ColumnInfo(name = "id")
    val countryId: String,
    val top: Boolean,
    @ColumnInfo(name = "lang")
    val langCode: String,
    val title: String,
    val code3: String
)
