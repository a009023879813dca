/*
 * Describes one feed entry's detailed order response as a BaseResponse subclass. Gson's
 * SerializedName binds the JSON keys data and detail to orderData and orderDetail, while the other
 * properties use their own names as keys.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import com.google.gson.annotations.SerializedName
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedStatus

/**
 * Every property is nullable, so callers must handle any field missing from the payload.
 */
data class OrderDetailsResponse(
    @SerializedName("data")
    val orderData: OrderData?,
    val date: String?,
    @SerializedName("detail")
    val orderDetail: OrderDetail?,
    val extId: String?,
    val feedType: CounterType?,
    val archive: Boolean?,
    val hasQuiz: Boolean?,
    val id: Long?,
    val status: FeedStatus?,
    val subTitle: String?,
    val title: String?,
    val unread: Boolean?,
    val userId: Long?
) : BaseResponse()
