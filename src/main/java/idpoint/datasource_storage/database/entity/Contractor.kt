/*
 * Room row for one contractor keyed by its string id. Every other column is nullable or defaulted,
 * so a row can be created from the id alone and filled in later.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain.edo.EdoFormAddress

/**
 * A new contractor starts as UNRELATED with no status time and an empty employee list.
 */
@Entity
data class Contractor(
    @PrimaryKey
    val id: String,
    var status: EdoContractorStatus = EdoContractorStatus.UNRELATED,
    var statusTime: Long? = null,
    var name: String? = null,
    var inn: String? = null,
    var kpp: String? = null,
    var ogrn: String? = null,
    var operator: String? = null,
    var roamingGuid: String? = null,
    var address: EdoFormAddress? = null,
    //TODO Доработать структуру данных: представлять сотрудников контрагента в виде отдельной таблицы
    var employees: List<String> = emptyList()
)
