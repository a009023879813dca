/*
 * Groups nullable name fields, a nested VuzInfo and a mobile title.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

data class SnippetJsonInfo(
    val suzName: String?,
    val suzFullName: String?,
    val vuz: VuzInfo?,
    val mobileTitle: String?
)
