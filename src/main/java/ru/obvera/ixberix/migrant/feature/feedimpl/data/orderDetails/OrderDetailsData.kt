/*
 * Bundles one order's details response with its payment info, current and past statuses,
 * department details and correspondence, external id, action flags, contact dictionary and
 * optional print disclaimer and electronic queue id into a single value.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.PrintDisclaimerResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.DepartmentDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.OrderDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.Statuses
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.finOrganization.ContactListResponse

/**
 * Only printDisclaimer is a var, defaulting to null so it can be set after construction; as a
 * data-class property, changing it also changes equals and hashCode results.
 */
data class OrderDetailsData(
    val details: OrderDetailsResponse,
    val paymentInfo: DepartmentDetailsResponse.Description.PaymentInfo?,
    val currentStatus: Statuses?,
    val historyStatuses: List<Statuses>,
    val departmentDetails: DepartmentDetailsResponse?,
    val departmentCorrespondence: DepartmentCorrespondence,
    val extId: String,
    val flags: OrderDetailsFlags,
    val dictionary: ContactListResponse?,
    var printDisclaimer: PrintDisclaimerResponse? = null,
    val connectedEqueueId: Long? = null
)
