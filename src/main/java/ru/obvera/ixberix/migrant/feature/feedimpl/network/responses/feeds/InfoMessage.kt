/*
 * Fully nullable record of one informational message: id, date, title, sender and comment.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date

data class InfoMessage(
    val id: Long?,
    val date: Date?,
    val comment: String?,
    val title: String?,
    val sender: String?
)
