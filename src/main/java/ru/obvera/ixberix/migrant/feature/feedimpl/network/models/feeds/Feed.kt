package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.feature.services.network.responses.DateSerializer

/**
 * Base object returned in feeds
 * @property id id of event
 * @property title Title of event
 * @property subTitle another subtitle to show
 * @property feedType type of event. can be missing
 * @property ot backend's type of event
 * @property status status of event, parsed to available list in [FeedStatus]
 * @property statusString status of event without parsing
 * @property date date of event
 * @property unread if this event is unread
 * @property hasQuiz if this event has an associated quiz
 * @property data information about snippets of event
 * @property archive if this event is archived
 */
@Serializable
data class Feed(

    //common data of feed from API
    val data: Data?,
    @Serializable(with = DateSerializer::class) val date: Date?,
    val extId: String?,
    @Serializable(with = CounterTypeSerializer::class) val feedType: CounterType?,
    @Serializable(with = CounterTypeSerializer::class) val ot: CounterType?,
    val hasQuiz: Boolean?,
    val id: Long?,
    val ownerId: Long?,
    @SerialName("status") val statusString: String?,
    val subTitle: String?,
    val title: String?,
    val unread: Boolean?,
    val archive: Boolean?,
    val userId: Long?,
    val candidateId: String?

) {
    //parser for status
    val status: FeedStatus
        get() = try {
            // Parsed again on every access with a new Gson instance. A missing status or a result
            // that Gson returns as null becomes UNKNOWN, so callers never get null.
            Gson().fromJson(statusString ?: "", FeedStatus::class.java) ?: FeedStatus.UNKNOWN
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException maps to UNKNOWN; any other exception from parsing
            // propagates to the caller.
            FeedStatus.UNKNOWN
        }

    /**
     * Only the first EQUEUE snippet is used; null when data or snippets are missing.
     */
    val equeueSnippet: Snippet?
        get() = data?.snippets?.firstOrNull { snippet ->
            snippet.type == CounterType.EQUEUE
        }

    // falls back to the feed date when there is no equeue snippet date
    val equeueSnippetTime: Date?
        get() = equeueSnippet?.parsedLocalDate ?: date
}
