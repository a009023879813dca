/*
 * Holds an entry's id, top flag, title, language code and code3.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.mapping

data class ApiModelWithTop(
    val id: String,
    val top: Boolean,
    val title: String,
    val langCode: String,
    val code3: String,
)
