/*
 * Holds feed ids with optional hasInvitation and parentOrderId, and the secondary constructor
 * wraps a single feedId in a one-element list.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

data class ArchiveFeedParam(
    val feedIds: List<Long>,
    val hasInvitation: String? = null,
    val parentOrderId: Long? = null
) {

    constructor(
        feedId: Long,
        hasInvitation: String? = null,
        parentOrderId: Long? = null
    ) : this(
        listOf(feedId),
        hasInvitation,
        parentOrderId
    )
}
