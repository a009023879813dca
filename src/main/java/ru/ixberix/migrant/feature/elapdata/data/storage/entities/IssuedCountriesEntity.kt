/*
 * Room table of issuing countries with a title, a code3 value and a top-list flag.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One country id can appear in several rows, one for each lang.
 */
@Entity(tableName = "issuedCountries", primaryKeys = ["id", "lang"])
data class IssuedCountriesEntity(
    @ColumnInfo(name = "id")
    val countryId: String,
    val top: Boolean, //страна из top-списка
    @ColumnInfo(name = "lang")
    val langCode: String,
    val title: String,
    val code3: String,
)
