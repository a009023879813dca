/*
 * Places one contractor in one category list at a listOrder position. The composite key allows a
 * single row per contractor per category.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Entity
import idpoint.domain.edo.EdoContractorCategory

@Entity(primaryKeys = [ "category", "contractorId" ])
data class ContractorCategoryItem(
    val category: EdoContractorCategory = EdoContractorCategory.FRIEND,
    val contractorId: String,         //Внешний ключ в таблице Contractors
    val listOrder: Int
)
