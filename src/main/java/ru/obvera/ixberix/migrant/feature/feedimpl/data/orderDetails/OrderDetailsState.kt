/*
 * Holds everything the order-details screen shows: identifiers, texts, loading, error and success
 * flags, the selected tab with a separate item list for each tab, and payment and organization
 * data. It also turns these values into an IMInfoData, either from the state's own nullable fields
 * after a null check or, through the top-level function, from values the caller already has as
 * non-null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.Snippet
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.DepartmentDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.Order
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.mvi.IMviItem
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base.UiState

/**
 * Every field has a default, so an empty state can be built with no arguments; the tab starts as
 * CURRENT_STATE and both item lists start empty.
 */
data class OrderDetailsState(
    val id: Long? = null,
    val title: String? = null,
    val date: String? = null,
    val snippet: List<Snippet>? = null,
    val comment: String? = null,
    val isLoading: Boolean = false,
    val orderId: Long = 0L,
    val feedType: FeedType? = null,
    val feedPosition: Int = 0,
    val counterType: CounterType? = null,
    val order: Order? = null,
    val paymentInfo: DepartmentDetailsResponse.Description.PaymentInfo? = null,
    val subTitle: String = "",
    val gisDoLink: String = "",
    val hasPassEpguCode: Boolean = false,
    val extId: String = "",
    val orderingUrl: String = "",
    val tab: OrderDetailsTab = OrderDetailsTab.CURRENT_STATE,
    val currentStateItems: List<IMviItem> = arrayListOf(),
    val historyItems: List<IMviItem> = emptyList(),
    val visibleMenuItemsIds: List<Int> = emptyList(),
    val isError: Boolean = false,
    val finOrganizationParam: FinOrganizationParam? = null,
    val tpId: Long? = null,
    val orgName: String? = null,
    val isSuccessLoaded: Boolean = false,
    val servicePassportId: String? = null,
    val posAppealAvailable: Boolean? = false,
    val connectedEqueueId: Long? = null,
    val passCodeEpguCode: String? = null
) : UiState {

    /**
     * Builds the info only when id, title and date are all set, since the check lets them pass as
     * non-null; comment may stay null. A default state, with all three null, yields null.
     */
    fun toIMInfoData() = if (id != null && title != null && date != null) {
        IMInfoData(id, title, date, comment)
    } else null
}

/**
 * Same construction without the check, for callers whose values are already non-null.
 */
fun toIMInfoData(id: Long, title: String, date: String, comment: String?) =
    IMInfoData(id, title, date, comment)
