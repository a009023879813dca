/*
 * Wraps one Long id as the parameter object for deletion.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

data class DeleteFeedParam(
    val id: Long
)
