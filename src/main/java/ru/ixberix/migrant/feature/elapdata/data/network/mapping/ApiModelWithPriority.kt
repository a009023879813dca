/*
 * Holds an entry's id, integer priority, title and language code.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

data class ApiModelWithPriority(
    val id: String,
    val priority: Int,
    val title: String,
    val langCode: String,
)
