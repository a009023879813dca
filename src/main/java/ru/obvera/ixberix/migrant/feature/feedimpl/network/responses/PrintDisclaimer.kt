/*
 * Describes one entry of PrintDisclaimerResponse.items; every field except attributes is nullable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class PrintDisclaimer(
    val value: String?,
    val title: String?,
    val isLeaf: Boolean?,
    val children: List<Any>?,
    val attributes: List<Any>
)
