/*
 * Every field has a default, so an empty constructor asks for page 1, size 10, no filter, ONELEVEL
 * and the selector "*".
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class PrintDisclaimerPost(
    val treeFiltering: String = "ONELEVEL",
    val pageNum: Long = 1,
    val pageSize: Long = 10,
    val filter: Filter? = null,
    val parentRefItemValue: String = "",
    val selectAttributes: List<String> = listOf("*")
)
