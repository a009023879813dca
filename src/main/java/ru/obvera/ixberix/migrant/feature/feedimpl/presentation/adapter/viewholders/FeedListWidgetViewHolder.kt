/*
 * Binds one Feed row of the feed list: title, type, date, subtitle, comment, amount, message
 * count, status line and an appointment snippet card, choosing each part's visibility from the
 * Feed and the current mode. Items that are not a Feed are ignored, so the row keeps what it
 * showed before. The mode is a mutable field read on every bind, so a new mode affects rows bound
 * after the change. shouldShowSnippet runs once per bind, and its result drives both the status
 * line and the snippet card. The snippet button reports the row position to
 * onSnippetClickListener, with false for a feed waiting for an invite and true for one that
 * already has an appointment.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedWidgetBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.utils.extensions.capitalizeFirst
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedListContent
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedStatus
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.ExtStatus
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.toPrice

/**
 * Вью холдер виджета списка сообщений.
 */
class FeedListWidgetViewHolder(
    viewBinding: ViewBinding,
    private val onSnippetClickListener: (Int, Boolean) -> Unit,
    internal var mode: FeedListFragmentMode?,
) :
    BaseViewHolder<FeedListContent>(viewBinding) {

    companion object {

        /**
         * Inflates the feed row into parent without attaching it; RecyclerView attaches it.
         */
        fun create(
            parent: ViewGroup,
            onSnippetClickListener: (Int, Boolean) -> Unit,
            mode: FeedListFragmentMode?,
        ): FeedListWidgetViewHolder = FeedListWidgetViewHolder(
            ItemFeedWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onSnippetClickListener,
            mode,
        )

        /**
         * Feed types that may show an appointment snippet; shouldShowSnippet returns false for a
         * feed of any other type.
         */
        private val appointmentWidgetFeedTypes = listOf(
            CounterType.ORDER,
            CounterType.EQUEUE,
            CounterType.CLAIM,
            CounterType.APPEAL,
            CounterType.COMPLEX_ORDER,
            CounterType.GEPS,
            CounterType.KND_APPEAL
        )

        /**
         * Statuses that block the scheduled-appointment snippet in shouldShowSnippet; they do not
         * block the waiting-for-invite snippet.
         */
        private val appointmentNegativeStatuses = listOf(
            FeedStatus.DOC_REJECT,
            FeedStatus.EXPIRED,
            FeedStatus.ORG_REJECT,
            FeedStatus.REJECT,
            FeedStatus.REQUEST_ERROR,
            FeedStatus.SIGN_REJECT,
            FeedStatus.WARN
        )
    }

    override fun bindItem(item: FeedListContent) {
        if (item is Feed) {
            (itemViewBinding as ItemFeedWidgetBinding).apply {
                // With a null mode the background is not set here, so it stays as the layout or an
                // earlier bind left it.
                mode?.let {
                    ifwClRoot.setBackgroundResource(it.feedBackgroundItem)
                }
                // A null mode counts as not offline, so the detail arrow is shown.
                ifwIvDetail.visibility = if (mode != FeedListFragmentMode.OFFLINE) VISIBLE else GONE
                // Builds on the current typeface so the family is kept and only the weight
                // switches between bold and normal.
                ifwTvTitle.typeface =
                    Typeface.create(
                        ifwTvTitle.typeface,
                        if (item.unread) Typeface.BOLD else Typeface.NORMAL
                    )
                ifwTvCounter.text = item.typeName
                ifwTvDate.text = item.formattedDate
                ifwTvTitle.text = item.title
                ifwTvAwardedSticker.visibility =
                    if (item.isHanded && item.unread) VISIBLE else GONE
                // The styled subtitle is used when present; a blank or null result hides the view
                // on the next line.
                ifwTvSubtitle.text = item.spannableSubTitle ?: item.subTitle
                ifwTvSubtitle.visibility =
                    if (ifwTvSubtitle.text.isNullOrBlank()) GONE else VISIBLE

                if (item.comment?.isNotEmpty() == true) {
                    ifwTvComment.text = item.comment
                    ifwTvComment.visibility = VISIBLE
                } else {
                    ifwTvComment.visibility = GONE
                }

                // Must run after the sticker and subtitle visibility above, because it reads them.
                // A non-null visibleStatus always hides the description block.
                ifwLlDescriptionContainer.visibility =
                    if ((ifwTvAwardedSticker.visibility == VISIBLE ||
                                ifwTvSubtitle.visibility == VISIBLE
                                ) && item.visibleStatus == null
                    ) {
                        VISIBLE
                    } else {
                        GONE
                    }

                val showSnippet = item.shouldShowSnippet()
                val waitingForInvite = item.status == FeedStatus.INVITE_TO_EQUEUE
                // GEPS and INFO feeds hide the status line without updating its text or icon;
                // snippet root visibility is assigned again further down from showSnippet.
                if (item.type.isGepsOrInfo) {
                    ifwLlStatus.visibility = GONE
                    ifwClSnippetRoot.visibility = GONE
                } else {
                    // The snippet replaces the status line for EQUEUE feeds whenever it shows, and
                    // for other types only when it is the waiting-for-invite snippet. Example: an
                    // ORDER feed with showSnippet true and a status other than INVITE_TO_EQUEUE
                    // still shows its status line if visibleStatus is set.
                    if ((item.type == CounterType.EQUEUE && showSnippet) ||
                        (item.type != CounterType.EQUEUE && showSnippet && waitingForInvite)
                    ) {
                        ifwLlStatus.visibility = GONE
                    } else {
                        ifwLlStatus.visibility = if (item.visibleStatus != null) VISIBLE else GONE
                    }
                    ifwTvStatus.text = item.visibleStatus?.description
                    ifwIvStatusIcon.setImageDrawable(item.visibleStatus?.getStatusIcon(context))
                }
                ifwTvAmount.text = item.amount?.toPrice(context)
                ifwTvAmount.visibility =
                    if (ifwTvAmount.text.isNullOrBlank()) GONE else VISIBLE

                // Counts of 0 or 1 hide the badge. For 3 messages the format string gets the
                // number 3 and the plural word that the resources pick for quantity 3.
                if (item.messageCnt > 1L) {
                    ifwTvMessageCount.visibility = VISIBLE
                    ifwTvMessageCount.text =
                        ifwTvMessageCount.resources.getString(
                            R.string.feed_list_message_count_f,
                            item.messageCnt,
                            ifwTvMessageCount.resources.getQuantityString(
                                R.plurals.feed_list_message_count,
                                item.messageCnt.toInt()
                            )
                        )
                } else {
                    ifwTvMessageCount.visibility = GONE
                }

                // This later assignment sets the snippet card's final visibility for every type,
                // GEPS and INFO included.
                ifwClSnippetRoot.visibility = if (showSnippet.not()) GONE else VISIBLE

                // Both branches overwrite the icon, texts and click listener, so a recycled row
                // never keeps the other variant.
                if (waitingForInvite) {
                    ifwIvSnippetIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, ru.obvera.uikit.R.drawable.ic_clock)
                    )
                    ifwTvSnippetTitle.text = getString(R.string.snippet_appointment_title)
                    ifwTvSnippetBody.text = getString(R.string.snippet_appointment_body)
                    ifwTbSnippetButton.text = getString(R.string.snippet_appointment_button)
                    // adapterPosition is read when the button is clicked, not at bind time, so the
                    // reported position follows later moves in the adapter.
                    ifwTbSnippetButton.setOnClickListener {
                        onSnippetClickListener.invoke(this@FeedListWidgetViewHolder.adapterPosition, false)
                    }
                } else {
                    ifwIvSnippetIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            ru.obvera.uikit.R.drawable.ic_calendar_unselected
                        )
                    )
                    ifwTvSnippetTitle.text = getString(R.string.snippet_have_appointment_title)
                    // A null snippetTime leaves the body text null.
                    ifwTvSnippetBody.text = item.snippetTime?.capitalizeFirst()
                    ifwTbSnippetButton.text = getString(R.string.snippet_have_appointment_button)
                    ifwTbSnippetButton.setOnClickListener {
                        onSnippetClickListener.invoke(this@FeedListWidgetViewHolder.adapterPosition, true)
                    }
                }
            }
        }
    }

    private val CounterType.isGeps: Boolean
        get() = this == CounterType.GEPS

    private val CounterType.isGepsOrInfo: Boolean
        get() = isGeps || this == CounterType.INFO

    private fun Feed.shouldShowSnippet(): Boolean {
        val waitingForInvite = status == FeedStatus.INVITE_TO_EQUEUE
        // An already booked appointment: EQUEUE snippet type, non-blank time, snippetUpToDate
        // exactly true (null fails), a status outside the negative list, a snippet status other
        // than CANCELLED, and an identifier. ORDER feeds need a non-empty hasInvitation; every
        // other type needs a non-empty extId. Example: a CLAIM feed with a null extId fails even
        // if every other check holds.
        val justInTimeConditions = snippetType == CounterType.EQUEUE &&
                snippetTime.isNullOrBlank().not() &&
                snippetUpToDate == true &&
                appointmentNegativeStatuses.contains(status).not() &&
                snippetStatus != ExtStatus.CANCELLED &&
                (type == CounterType.ORDER && hasInvitation.isNullOrEmpty())
                    .not() &&
                (type != CounterType.ORDER && extId.isNullOrEmpty())
                    .not()
        // Waiting for an EQUEUE invite is enough on its own and skips every check above, but only
        // for the listed appointment types.
        return type in appointmentWidgetFeedTypes && (waitingForInvite || justInTimeConditions)
    }
}
