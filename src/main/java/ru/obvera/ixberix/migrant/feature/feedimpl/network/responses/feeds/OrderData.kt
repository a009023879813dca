/*
 * Carries an order's payload: its snippets, link and flags. Every field is nullable, so any absent
 * value stays null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Snippet

data class OrderData(
    val snippets: List<Snippet>?,
    val imOrgName: String?,
    val gisDoLink: String?,
    val draftAutoDeleted: Boolean?,
    val summaryQuiz: Boolean?,
    val passCodeEpguCode: String?
)
