package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender

/**
 * A null id lets Room generate it on insert; elapId links the child to its trip.
 */
@Entity(tableName = "child")
data class ChildEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    @ColumnInfo(name = "elap_id")
    val elapId: String? = null,
    val name: String,
    val surname: String,
    val patronymic: String,
    @ColumnInfo(name = "birthday")
    val birthDay: LocalDate?,
    val gender: Gender
)
