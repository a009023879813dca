/*
 * Room table row for a country entry translated into one language.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The same id in two languages gives two separate rows.
 */
@Entity(tableName = "countries", primaryKeys = ["id", "lang"])
data class CountryEntity(
    @ColumnInfo(name = "id")
    val countryId: String,
    val top: Boolean,
    @ColumnInfo(name = "lang")
    val langCode: String,
    val title: String,
    val code3: String
)
