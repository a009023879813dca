package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import kotlinx.serialization.Serializable
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Snippet

@Serializable
data class EqueueData(
    val parentOrderId: Long?,
    val orderId: Long?,
    val snippets: List<Snippet>?,
) {
    /**
     * Only the first snippet's comment is used; a null comment or null or empty snippets give an
     * empty string.
     */
    fun getComment(): String {
        return if (snippets != null && snippets.isNotEmpty()) {
            val snippet = snippets[0]
            snippet.comment.orEmpty()
        } else {
            ""
        }
    }
}
