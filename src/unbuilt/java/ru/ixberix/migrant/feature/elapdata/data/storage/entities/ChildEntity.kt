package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender

/**
 * A null id lets Room generate it on insert; elapId is indexed for per-trip queries.
 */
@Entity(tableName = "children", indices = [Index("elapId")])
data class ChildEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long? = null,
    val elapId: String? = null,
    val name: String,
    val surname: String,
    val patronymic: String,
    val birthday: LocalDate?,
    val gender: Gender
)
