/*
 * Holds one feed entry's nullable order, payment and message fields, decoded by
 * kotlinx.serialization. The computed properties below read only the first snippet, so each
 * returns null when snippets is null or empty.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.utils.extensions.convertToDateOrNull

@Serializable
class Data(
    val orderId: Long?,
    val parentOrderId: Long?,
    val snippets: List<Snippet>?,
    val amount: String?,
    val ipshPaymentStatus: FeedStatus?,
    val uin: String?,
    val expiryDate: String?,
    val hasRegLetter: Boolean?,
    val unreadThread: Int?,
    @SerialName("linked_to")
    val linkedTo: String?,
    val channel: FeedbackChannel?,
    val fakeOrder: Boolean?,
    val passCodeEpguCode: String?,
    val handed: Boolean?,
    val messageCnt: Long?,
    val hasInvitation: String?
) {

    val localDate: Date?
        get() = snippets?.firstOrNull()?.parsedLocalDate

    val dateInMillis: Date?
        get() = snippets?.firstOrNull()?.parsedDate

    /**
     * Converts the first snippet's raw date string on every read, whereas localDate and
     * dateInMillis return values the snippet already holds.
     */
    val date: Date?
        get() = convertToDateOrNull(snippets?.firstOrNull()?.date)

    val nestedFeedType: CounterType?
        get() = snippets?.firstOrNull()?.type

}
