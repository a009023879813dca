/*
 * Room table of goals, one row for each goal id and language, each with a priority and a localized
 * title.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "goals", primaryKeys = ["id", "lang"])
data class GoalEntity(
    @ColumnInfo(name = "id")
    val goalId: String,
    val priority: Int,
    @ColumnInfo(name = "lang")
    val langCode: String,
    val title: String,
)
