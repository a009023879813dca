/*
 * Room table row for a citizenship dictionary entry in one language.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Composite key: each country id appears once per language.
 */
@Entity(tableName = "citizenshipDictionary", primaryKeys = ["id", "lang"])
data class CitizenshipEntity(
    @ColumnInfo(name = "id")
    val countryId: String,
    val top: Boolean,
    @ColumnInfo(name = "lang")
    val langCode: String,
    val title: String,
    val code3: String
)
