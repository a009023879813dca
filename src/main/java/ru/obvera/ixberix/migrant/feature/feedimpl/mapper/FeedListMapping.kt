/*
 * Converts the feed-list network response into the UI `Feed` items the list shows. `toFeeds` sends
 * each server item, by its feed type, to one of the mappers here, choosing a localized type name
 * or a string-resource fallback. Each mapper runs inside `safeConvert`. Items without an id or
 * feed type become null. Any exception thrown while mapping is logged and also becomes null.
 * `mapNotNull` then drops these items, so one bad item does not fail the whole list. Shared
 * helpers build the visible status, the snippet time and up-to-date flag, and the display date,
 * and strip guillemets from titles; nothing is kept between calls.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.mapper

import android.content.res.Resources
import androidx.annotation.StringRes
import com.google.gson.Gson
import java.time.Instant
import java.util.Date
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.formatters.DateFormatter
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.utils.extensions.firstUpperCase
import ru.ixberix.migrant.utils.extensions.formatByPattern
import ru.ixberix.migrant.utils.extensions.isNull
import ru.ixberix.migrant.utils.extensions.orFalse
import ru.ixberix.migrant.utils.extensions.orTrue
import ru.ixberix.migrant.utils.extensions.trimForDisplay
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedStatusColor
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedVisibleStatus
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.ArchiveFeedParam
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Feed as FeedModel
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedStatus
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedbackChannel
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.SnippetJsonInfo
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedListResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.FeedDateFormatter

/**
 * Guillemet marks stripped from titles by `removeQuotes` and from the payment status text in
 * `toPayment`.
 */
private const val CLOSE_QUOT = '»'
private const val OPEN_QUOT = '«'

/**
 * Trailing colons are cut from the feedback subtitle before it goes into the title format, so
 * "Question::" becomes "Question".
 */
private const val COLON_SYMBOL = ':'

/**
 * Маппер данных об элементе ленты.
 */
@Suppress("ComplexMethod", "LongMethod", "ComplexCondition", "NestedBlockDepth")
internal fun FeedListResponse.toFeeds(
    resources: Resources,
    gson: Gson,
    localizedStrings: LocalizedStrings?,
): List<Feed> = items?.mapNotNull { feed ->
    when (feed.feedType) {
        // An ORDER item is built by `toTSRSnippet` when the delegate reports a TSR snippet, and by
        // `toOrder` otherwise. The `with` block brings the delegate's extension into scope.
        CounterType.ORDER -> if (with(TsrSnippetDelegateImpl) { feed.containsTSRSnippet() }) {
            feed.toTSRSnippet(resources, gson, localizedStrings)
        } else {
            feed.toOrder(resources, gson, localizedStrings)
        }
        // A null `items` gives an empty list. An item whose mapper returns null is left out, so
        // the result can be shorter than the response.
        CounterType.COMPLEX_ORDER,
        CounterType.CLAIM,
        -> feed.toOrder(resources, gson, localizedStrings)
        // The title falls back to the quote-stripped subtitle and the subtitle is set to that same
        // text, so both fields show it, e.g. "«Tax»" becomes "Tax" in each.
        CounterType.APPEAL,
        CounterType.KND_APPEAL,
        -> feed.toAnother(
            resources,
            localizedStrings?.get("message") ?: resources.getString(R.string.feed_list_widget_counter_message),
            subTitle = feed.subTitle.removeQuotes(),
        )
        // For CHAT_TS the server title and subtitle are shown as they are, minus outer quotes,
        // with no status badge. Other profile items use the default title and fall back to the
        // localized "new_event" text when that is empty.
        CounterType.PROFILE -> if (feed.status == FeedStatus.CHAT_TS) {
            feed.toAnother(
                resources,
                localizedStrings?.get("profile")?.lowercase()
                    ?: resources.getString(R.string.feed_list_widget_counter_profile),
                title = feed.title.removeQuotes(),
                subTitle = feed.subTitle.removeQuotes(),
                visibleStatus = null,
            )
        } else {
            feed.toAnother(
                resources,
                localizedStrings?.get("profile")?.lowercase()
                    ?: resources.getString(R.string.feed_list_widget_counter_profile),
                titleIfEmpty = localizedStrings?.get("new_event"),
            )
        }
        // The server title, with its quotes kept, goes to the subtitle. The title stays the
        // default stripped subtitle, and no visible status is set.
        CounterType.ESIGNATURE -> feed.toAnother(
            resources,
            localizedStrings?.get("profile")?.lowercase()
                ?: resources.getString(R.string.feed_list_widget_counter_profile),
            subTitle = feed.title,
            visibleStatus = null,
        )
        // Passing `title` explicitly, even as null, overrides the subtitle default. A missing
        // "biometric" string therefore yields an empty title, since `titleIfEmpty` is not given.
        CounterType.BIOMETRICS -> feed.toAnother(
            resources,
            localizedStrings?.get("profile")?.lowercase()
                ?: resources.getString(R.string.feed_list_widget_counter_profile),
            title = localizedStrings?.get("biometric")
        )
        // Title fallback chain: the stripped subtitle, then the localized "new_notification", then
        // the default account title resource.
        CounterType.ACCOUNT,
        CounterType.ACCOUNT_CHILD,
        CounterType.LINKED_ACCOUNT,
        -> feed.toAnother(
            resources,
            localizedStrings?.get("document")
                ?: resources.getString(R.string.feed_list_widget_counter_document),
            titleIfEmpty = localizedStrings?.get("new_notification")
                ?: resources.getString(R.string.feed_list_default_account_title),
        )
        CounterType.PAYMENTS_EGISSO -> feed.toAnother(
            resources,
            localizedStrings?.get("document")
                ?: resources.getString(R.string.feed_list_widget_counter_document)
        )
        // Both draft kinds go through the fake-order check, so one of these can come out typed as
        // ORDER.
        CounterType.DRAFT,
        CounterType.KND_APPEAL_DRAFT,
        -> feed.toDraftOrFakeOrder(resources, localizedStrings)
        // Only this branch passes `isThisYearDateFormat = true`, and it lowercases the localized
        // "geps" name.
        CounterType.GEPS -> feed.toGeps(
            resources,
            isThisYearDateFormat = true,
            typeName = localizedStrings?.get("geps")?.lowercase()
                ?: resources.getString(R.string.feed_list_widget_counter_geps),
        )
        CounterType.ORGANIZATION,
        CounterType.BUSINESSMAN,
        -> feed.toAnother(
            resources,
            localizedStrings?.get("profile")?.lowercase()
                ?: resources.getString(R.string.feed_list_widget_counter_profile),
            subTitle = feed.title,
            visibleStatus = null,
        )
        // No localized lookup here: the type name always comes from the election resource.
        CounterType.ELECTION_INFO -> feed.toAnother(
            resources,
            resources.getString(R.string.feed_list_widget_counter_election),
        )
        CounterType.FEEDBACK -> feed.toFeedback(resources)
        CounterType.PAYMENT -> feed.toPayment(resources)
        else -> feed.toAnother(resources, resources.getString(R.string.feed_list_widget_counter_another))
    }
}.orEmpty().toMutableList()

/**
 * Items flagged `fakeOrder` in their data become fake orders labelled with the "order" type name.
 * All others, including items with null data, become drafts.
 */
fun FeedModel.toDraftOrFakeOrder(
    resources: Resources,
    localizedStrings: LocalizedStrings?,
): Feed? {
    return if (data?.fakeOrder.orFalse()) {
        toFakeOrder(
            resources,
            localizedStrings?.get("order") ?: resources.getString(R.string.feed_list_widget_counter_order),
        )
    } else {
        toDraft(
            resources,
            localizedStrings?.get("draft") ?: resources.getString(R.string.feed_list_widget_counter_draft)
        )
    }
}

/**
 * `typeName` comes from `ot`, not from the localized strings `toFeeds` uses. Without
 * `localizedStrings` it is an empty string. The title comes from `getTitleForFeed`, so a malformed
 * snippet JSON throws there, `safeConvert` catches it, and the item is dropped.
 */
fun FeedModel.toOrder(
    resources: Resources,
    gson: Gson,
    localizedStrings: LocalizedStrings?,
) = safeConvert {
    // This repeats the check `safeConvert` already made, so the `!!` on id and feedType below
    // cannot throw.
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        // `date` and `formattedDate` prefer the equeue snippet time over the feed date. A missing
        // `unread` counts as unread and a missing `archive` as not archived.
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = ot.typeName(localizedStrings),
            title = getTitleForFeed(feed = this@toOrder, gson = gson),
            subTitle = null,
            status = status,
            date = dateForFeed(),
            formattedDate = dateForFeedFormatted(resources),
            unread = unread ?: true,
            archive = archive ?: false,
            hasRegLetter = false,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            localDate = data?.localDate?.formatByPattern("dd.MM.yyyy, EE, HH:mm"),
            hasInvitation = data?.hasInvitation,
            visibleStatus = getVisibleStatus(),
            snippetStatus = equeueSnippet?.status,
            snippetType = equeueSnippet?.type,
            snippetTime = timeForSnippet(resources),
            snippetUpToDate = isUpToDate(),
            candidateId = candidateId,
            passCodeEpguCode = data?.passCodeEpguCode
        )
    }
}

/**
 * Same fields as `toOrder`, except that the title is the stripped subtitle rather than the
 * snippet-derived title, and `comment` carries the text of the TSR snippet parsed with `gson`.
 */
fun FeedModel.toTSRSnippet(
    resources: Resources,
    gson: Gson,
    localizedStrings: LocalizedStrings?,
) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(TsrSnippetDelegateImpl) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = ot.typeName(localizedStrings),
            title = subTitle.removeQuotes(),
            subTitle = null,
            status = status,
            date = dateForFeed(),
            formattedDate = dateForFeedFormatted(resources),
            unread = unread ?: true,
            archive = archive ?: false,
            hasRegLetter = false,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            localDate = data?.localDate?.formatByPattern("dd.MM.yyyy, EE, HH:mm"),
            hasInvitation = data?.hasInvitation,
            comment = data?.snippets?.getTSRSnippet(gson)?.text,
            visibleStatus = getVisibleStatus(),
            snippetStatus = equeueSnippet?.status,
            snippetType = equeueSnippet?.type,
            snippetTime = timeForSnippet(resources),
            snippetUpToDate = isUpToDate(),
            candidateId = candidateId,
            passCodeEpguCode = data?.passCodeEpguCode
        )
    }
}

@Suppress("MaxLineLength", "ComplexMethod")
fun FeedModel.toEqueue(
    resources: Resources,
) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        // The appointment date is `localDate` when present, else `date`. If both are null,
        // `date!!` throws and the item is dropped by `safeConvert`.
        val dateFormatted = FeedDateFormatter.format(
            resources,
            data?.localDate ?: date!!,
            false,
            isYesterdayEnabled = false,
        )
        // The organisation name comes from the first snippet. A blank name, a missing snippet or a
        // null name all fall back to the subtitle.
        val orgNameWithoutQuot = data?.snippets?.firstOrNull()?.orgName?.ifBlank { subTitle } ?: subTitle
        // `formattedDate` is left empty. The date text instead goes into the visible-status
        // description, built from the enqueue format with the server title and `dateFormatted`.
        // Among the mappers here, only this one fills `parentOrderId`.
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = resources.getString(R.string.feed_list_widget_counter_equeue),
            title = (orgNameWithoutQuot ?: "").firstUpperCase(),
            subTitle = null,
            status = status,
            date = date!!,
            formattedDate = "",
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            hasRegLetter = false,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            visibleStatus = getVisibleStatus(
                resources.getString(
                    R.string.feed_list_widget_sub_title_enqueue_f,
                    title ?: "",
                    dateFormatted,
                )
            ),
            hasInvitation = data?.hasInvitation,
            candidateId = candidateId,
            parentOrderId = data?.parentOrderId,
            snippetStatus = equeueSnippet?.status,
            snippetType = equeueSnippet?.type,
            snippetTime = timeForSnippet(resources),
            snippetUpToDate = this.isUpToDate()
        )
    }
}

/**
 * The server subtitle becomes the title and the server title becomes the subtitle. `messageCnt`
 * defaults to 0 when missing.
 */
fun FeedModel.toGeps(
    resources: Resources,
    isThisYearDateFormat: Boolean,
    typeName: String,
) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = typeName,
            title = subTitle ?: "",
            subTitle = title,
            hasRegLetter = data?.hasRegLetter,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(
                resources,
                date!!,
                isThisYearDateFormat,
                isAddInToYesterdayNowTomorrowFormat = true,
            ),
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            linkedTo = data?.linkedTo,
            extId = extId,
            ot = ot,
            candidateId = candidateId,
            isHanded = data?.handed.orFalse(),
            messageCnt = data?.messageCnt ?: 0,
            hasInvitation = data?.hasInvitation,
            snippetStatus = equeueSnippet?.status,
            snippetType = equeueSnippet?.type,
            snippetTime = timeForSnippet(resources),
            snippetUpToDate = this.isUpToDate(),
        )
    }
}

/**
 * Swaps title and subtitle like `toGeps`, but with a fixed news type name and no message count or
 * snippet fields.
 */
fun FeedModel.toInfo(
    resources: Resources,
    isThisYearDateFormat: Boolean,
) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = resources.getString(R.string.feed_list_widget_counter_news),
            title = subTitle ?: "",
            status = status,
            subTitle = title,
            hasRegLetter = data?.hasRegLetter,
            date = date!!,
            formattedDate = FeedDateFormatter.format(
                resources,
                date!!,
                isThisYearDateFormat,
                isAddInToYesterdayNowTomorrowFormat = true,
            ),
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            candidateId = candidateId,
            isHanded = data?.handed.orFalse(),
            hasInvitation = data?.hasInvitation,
        )
    }
}

fun FeedModel.toPayment(
    resources: Resources,
) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = resources.getString(R.string.feed_list_widget_counter_payment),
            title = subTitle ?: "",
            subTitle = null,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            hasRegLetter = false,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            amount = data?.amount?.toDoubleOrNull(),
            candidateId = candidateId,
            visibleStatus = getVisibleStatus((title ?: "").trim(OPEN_QUOT, CLOSE_QUOT)),
            hasInvitation = data?.hasInvitation,
        )
    }
}

/**
 * `unread` is always false, whatever the server sends. The status text is the draft expiry
 * resource filled with the expiry date, after both date formatters have run on `data?.expiryDate`.
 */
fun FeedModel.toDraft(resources: Resources, typeName: String) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = typeName,
            title = subTitle.removeQuotes(),
            subTitle = null,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            archive = archive.orFalse(),
            hasRegLetter = false,
            candidateId = candidateId,
            unread = false,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            visibleStatus = getVisibleStatus(
                resources.getString(
                    R.string.order_draft_expiry_date_f,
                    FeedDateFormatter.formatDraftExpiry(
                        resources,
                        DateFormatter.formatExpiryDraftDate(data?.expiryDate)
                    )
                )
            ),
            hasInvitation = data?.hasInvitation
        )
    }
}

/**
 * `type` is forced to ORDER whatever the server feed type is, and `fakeOrder = true` marks the
 * result. `unread` goes through `orFalse`, where `toOrder` and `toAnother` default a missing value
 * to unread.
 */
@Suppress("MaxLineLength")
private fun FeedModel.toFakeOrder(resources: Resources, typeName: String) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = CounterType.ORDER,
            typeName = typeName,
            title = subTitle?.trimForDisplay() ?: "",
            subTitle = null,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            archive = archive.orFalse(),
            unread = unread.orFalse(),
            hasRegLetter = false,
            localDate = data?.localDate?.formatByPattern("dd.MM.yyyy, EE, HH:mm"),
            comment = data?.snippets?.firstOrNull()?.comment,
            candidateId = candidateId,
            visibleStatus = getVisibleStatus(),
            snippetStatus = equeueSnippet?.status,
            snippetType = equeueSnippet?.type,
            snippetTime = timeForSnippet(resources),
            snippetUpToDate = this.isUpToDate(),
            fakeOrder = true,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            hasInvitation = data?.hasInvitation,
            passCodeEpguCode = data?.passCodeEpguCode
        )
    }
}

/**
 * The same field set as `toGosQR`, with the sign type name, an empty, non-null subtitle and the
 * default visible status.
 */
fun FeedModel.toSign(resources: Resources) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = resources.getString(R.string.feed_list_widget_sign),
            title = subTitle ?: "",
            subTitle = "",
            hasRegLetter = false,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            linkedTo = data?.linkedTo,
            extId = extId,
            ot = ot,
            visibleStatus = getVisibleStatus(),
            candidateId = candidateId,
            hasInvitation = data?.hasInvitation,
        )
    }
}

@Suppress("MaxLineLength")
fun FeedModel.toGosQR(resources: Resources) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = resources.getString(R.string.feed_list_widget_sign),
            title = subTitle ?: "",
            subTitle = "",
            hasRegLetter = false,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            linkedTo = data?.linkedTo,
            extId = extId,
            ot = ot,
            visibleStatus = getVisibleStatus(),
            candidateId = candidateId,
            hasInvitation = data?.hasInvitation,
        )
    }
}

/**
 * The local `title` shadows the model's `title`. `getVisibleStatus(title)` therefore receives the
 * status text from `getFeedbackTitleRes`, not the server title.
 */
fun FeedModel.toFeedback(resources: Resources) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        val feedbackTitleResId = getFeedbackTitleRes(status)
        val feedbackChannelNameResId = getFeedbackChannelNameRes()
        val title = resources.getString(feedbackTitleResId)
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = resources.getString(R.string.feed_list_widget_counter_feedback),
            title = resources.getString(
                R.string.feed_list_feedback_sub_title_f,
                subTitle.orEmpty().trimEnd(COLON_SYMBOL),
                feedbackChannelNameResId?.let { resources.getString(it) }.orEmpty(),
            ).trim().removeQuotes(),
            subTitle = null,
            status = status,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            unread = unread.orTrue(),
            archive = archive.orFalse(),
            hasRegLetter = false,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            visibleStatus = getVisibleStatus(title),
            candidateId = candidateId,
            hasInvitation = data?.hasInvitation,
        )
    }
}

/**
 * The defaults are evaluated on the receiver at call time: the title is the quote-stripped
 * subtitle and the status comes from `getVisibleStatus()`. The `subTitle` parameter shadows the
 * model property inside the body.
 */
fun FeedModel.toAnother(
    resources: Resources,
    typeName: String,
    title: String? = this.subTitle.removeQuotes(),
    subTitle: String? = null,
    visibleStatus: FeedVisibleStatus? = getVisibleStatus(),
    titleIfEmpty: String? = null,
) = safeConvert {
    if (id.isNull() || feedType.isNull()) null
    else with(this) {
        Feed(
            id = id!!,
            type = feedType!!,
            typeName = typeName,
            title = if (!title.isNullOrEmpty()) title else titleIfEmpty.orEmpty(),
            subTitle = subTitle,
            visibleStatus = visibleStatus,
            date = date!!,
            formattedDate = FeedDateFormatter.format(resources, date!!, isAddInToYesterdayNowTomorrowFormat = true),
            unread = unread ?: true,
            archive = archive ?: false,
            hasRegLetter = false,
            status = status,
            linkedTo = data?.linkedTo,
            ot = ot,
            extId = extId,
            snippetStatus = equeueSnippet?.status,
            snippetType = equeueSnippet?.type,
            snippetTime = timeForSnippet(resources),
            snippetUpToDate = this.isUpToDate(),
            candidateId = candidateId,
            hasInvitation = data?.hasInvitation,
        )
    }
}

/**
 * Like `safeConvert`, but with no id or feed-type check. It still logs any exception under the
 * "feed" tag and returns null.
 */
inline fun FeedModel.convertToFeed(mapFunction: FeedModel.() -> Feed): Feed? = runCatching {
    mapFunction()
}.onFailure { error ->
    logging("feed").e(error) { error.message }
}.getOrNull()

/**
 * Проверяет переданные ID и тип на null и выполняет
 * переданную функцию для мапинга. Если ID или тип null, вернется null.
 */
inline fun FeedModel.requireIdAndFeedTypeNotNull(
    mapFunction: FeedModel.() -> Feed
) = if (!id.isNull() && !feedType.isNull()) mapFunction() else null

/**
 * SOLVED, EXECUTED and DONE share one label. A null status or any status not listed gets the
 * generic label.
 */
@StringRes
private fun getFeedbackTitleRes(feedStatus: FeedStatus?): Int = when (feedStatus) {
    FeedStatus.NEW -> R.string.feed_list_feedback_status_new
    FeedStatus.ASSIGNED -> R.string.feed_list_feedback_status_assigned
    FeedStatus.IN_PROGRESS -> R.string.feed_list_feedback_status_in_progress
    FeedStatus.WAITING -> R.string.feed_list_feedback_status_waiting
    FeedStatus.SOLVED, FeedStatus.EXECUTED, FeedStatus.DONE -> R.string.feed_list_feedback_status_solved
    FeedStatus.WARN -> R.string.feed_list_feedback_status_warn
    FeedStatus.CLOSED -> R.string.feed_list_feedback_status_closed
    FeedStatus.CANCELED -> R.string.feed_list_feedback_status_canceled
    FeedStatus.REQUEST_INFO -> R.string.feed_list_feedback_status_request_info
    else -> R.string.feed_list_feedback_status_another
}

/**
 * Only the CHAT and PSO channels have a name. Any other channel, or missing data, gives null, and
 * `toFeedback` then leaves the channel part empty.
 */
private fun FeedModel.getFeedbackChannelNameRes(): Int? = when (data?.channel) {
    FeedbackChannel.CHAT -> R.string.feed_list_feedback_from_chat
    FeedbackChannel.PSO -> R.string.feed_list_feedback_from_pso
    else -> null
}

/**
 * The colour comes from the raw `statusString`, empty when null. The description is the custom
 * text when given, else the server title, else "".
 */
private fun FeedModel.getVisibleStatus(
    customDescription: String? = null
): FeedVisibleStatus {
    return FeedVisibleStatus(
        statusColor = FeedStatusColor.fromServerStatus(statusString.orEmpty()),
        description = customDescription ?: title.orEmpty()
    )
}

/**
 * `parentOrderId` is passed by position as the third argument. Among the mappers here, only
 * `toEqueue` sets it.
 */
internal fun Feed.getArchiveParam(): ArchiveFeedParam {
    return ArchiveFeedParam(
        feedId = id,
        hasInvitation = hasInvitation,
        parentOrderId
    )
}

/**
 * Null gives "". Every leading « and every trailing » is removed, while inner marks stay: "««Tax»"
 * becomes "Tax", and "«A» and «B»" becomes "A» and «B".
 */
fun String?.removeQuotes(): String {
    return this.orEmpty()
        .trimStart(OPEN_QUOT)
        .trimEnd(CLOSE_QUOT)
}

/**
 * Генерация заголовка для элемента ленты.
 * На основании типа заполняется заголовок
 *
 * @param feed Модель элемента ленты с сервера
 * @param gson Объект класса [Gson] для десериализации json'а из сниппета
 */
private fun getTitleForFeed(feed: FeedModel, gson: Gson): String {
    // Only the first snippet with non-blank JSON is read. With no such snippet the JSON is null,
    // Gson returns null, and `info` stays null.
    val snippet = feed.data?.snippets?.firstOrNull { !it.json.isNullOrBlank() }
    val info = gson.fromJson(snippet?.json, SnippetJsonInfo::class.java)

    // The branch is chosen by `ot`, not by `feedType`.
    return when (feed.ot) {
        CounterType.SPO_ENTRANCE -> {
            // When both names are blank the title is the subtitle. Otherwise the non-blank names
            // are joined: "A" alone gives "A", and "A" with "B" gives "A, B".
            if (info?.suzName.isNullOrBlank() && info?.suzFullName.isNullOrBlank()) {
                feed.subTitle.removeQuotes()
            } else {
                listOf(info?.suzName, info?.suzFullName)
                    .filter { !it.isNullOrBlank() }
                    .joinToString(separator = ", ")
                    .removeQuotes()
            }
        }
        CounterType.UNIVERSITY_PAID_CONTRACT_ENTRANCE,
        CounterType.TE_ENTRANCE -> {
            // Only a null `mobileTitle` falls back to the subtitle. A blank one is kept and gives
            // an empty title.
            val text = info?.mobileTitle ?: feed.subTitle

            text.removeQuotes()
        }
        else -> feed.subTitle.removeQuotes()
    }
}

/**
 * Only APPEAL maps to "message". Every other type, including KND_APPEAL and null, maps to "order".
 */
fun CounterType?.typeNameKey(): String = if (this == CounterType.APPEAL) "message" else "order"

/**
 * Returns "" when no strings are given or the key has no value.
 */
fun CounterType?.typeName(localizedStrings: LocalizedStrings?): String =
    localizedStrings?.get(typeNameKey()).orEmpty()

/**
 * True only when a snippet time exists and is still in the future. It is false when the time is
 * missing or already past.
 */
fun FeedModel.isUpToDate(): Boolean =
    equeueSnippetTime?.let { Date.from(Instant.now()).before(it) }.orFalse()

/**
 * Null when there is no snippet time. Otherwise the time is formatted with yesterday wording
 * turned off.
 */
fun FeedModel.timeForSnippet(resources: Resources): String? =
    equeueSnippetTime?.let { FeedDateFormatter.format(resources, it, true, isYesterdayEnabled = false) }

/**
 * Throws when both the snippet time and the date are null. In the mappers, `safeConvert` catches
 * this and drops the item.
 */
fun FeedModel.dateForFeed(): Date = equeueSnippetTime ?: date!!

fun FeedModel.dateForFeedFormatted(resources: Resources): String =
    FeedDateFormatter.format(resources, dateForFeed(), isAddInToYesterdayNowTomorrowFormat = true)

/**
 * Every mapper above runs inside this. A missing id or feed type returns null before mapping
 * starts. Any exception, such as from a `date!!`, is logged under the "feed" tag and becomes null.
 */
inline fun FeedModel.safeConvert(mapFunction: FeedModel.() -> Feed?): Feed? = runCatching {
    if (id.isNull() || feedType.isNull()) null else mapFunction()
}.onFailure { error ->
    logging("feed").e(error) { error.message }
}.getOrNull()
