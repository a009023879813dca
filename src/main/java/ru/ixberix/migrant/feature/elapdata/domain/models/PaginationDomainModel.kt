/*
 * Holds paging counters and derives whether another page follows the current one.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class PaginationDomainModel(
    val pageSize: Int = 0,
    val pageNumber: Int = 0,
    val total: Int = 0,
) {
    val hasNextPage: Boolean
        get() {
            // pageNumber counts from zero: size 20, page 1, total 50 gives 40 < 50, so true.
            return if (total == 0) false
            else pageSize * (pageNumber + 1) < total
        }
}
