package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType

/**
 * Stored record for one entry. id, departureCountryId, goalId, regionsId and birthCountryId have
 * no defaults and must always be passed; birthCountryId may be null and regionsId may be empty.
 * The generated equals and hashCode cover every field, including initialHashCode and
 * currentHashCode, so records differing only in those are unequal.
 */
@Entity(tableName = "elap")
data class ElapEntity(
    @PrimaryKey
    val id: String,                     // id записи
    val archived: Boolean = false,      // признак архивной записи
    @ColumnInfo(name = "countryId")
    val departureCountryId: String,     // id страны убытия
    val goalId: String,                 // id цели поездки
    @ColumnInfo(name = "regionsList")
    val regionsId: List<String>,        // id регионов-целей поездки (может быть пустое значение)
    val birthCountryId: String?,        // id страны рождения (может отсутствовать)

    val expectedEntryDate: LocalDate? = null,   // ожидаемая дата въезда или пересечения
    val expectedExitDate: LocalDate? = null,    // ожидаемая дата выезда

    val entryDate: LocalDate? = null,           // дата въезда или пересечения
    val exitDate: LocalDate? = null,            // дата выезда
    val borderCrossIdArrival: Long? = null,     // id пересечения границы при въезде

    val commonTimeLimit: Int? = null,   // общий срок пребывания
    val biometryStatus: ElapBioState = ElapBioState.None,     // состояние прохождения биометрии
    val initialHashCode: Int? = null,       // изначальное значение хеш-кода
    val currentHashCode: Int? = null,       // текущее значение хеш-кода

    @ColumnInfo(name = "restrictionPresent")
    val restricted: Boolean = false, // признак ограничения
    val restrictionDateTime: LocalDateTime? = null,

    val regionsOriginalTitles: List<Pair<String, String>> = emptyList(),
    val countryOriginalTitles: Pair<String, String>? = null,
    val goalOriginalTitles: Pair<String, String>? = null,
    val birthCountryOriginalTitles: Pair<String, String>? = null,
    val expressEntryType: ExpressEntryType? = null
)
