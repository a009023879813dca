/*
 * Room table of regions keyed by region_id and lang, so each region keeps one localized title and
 * priority for each language.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "regions", primaryKeys = ["region_id", "lang"])
data class RegionEntity(
    @ColumnInfo(name = "region_id")
    val regionId: String,
    val priority: Int,
    @ColumnInfo(name = "lang")
    val langCode: String,
    val title: String,
)
