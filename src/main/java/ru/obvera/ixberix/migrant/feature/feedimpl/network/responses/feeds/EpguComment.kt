/*
 * Holds a nullable flag and a nullable comment string, with no behavior.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class EpguComment(
    val availableMpFl: Boolean?,
    val comment: String?
)
