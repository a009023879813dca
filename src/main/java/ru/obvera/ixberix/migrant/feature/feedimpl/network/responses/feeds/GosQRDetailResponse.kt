/*
 * Response for one feed entry that joins list-level data, such as unread and archive flags, with
 * the nested GosQRDetail, and inherits whatever BaseResponse provides.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date

import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.SignFeedStatus

/**
 * Every property is nullable with no default, so each must be passed explicitly; status is held
 * both here and inside detail, and nothing ties the two values together.
 */
data class GosQRDetailResponse(
    val date: Date?,
    val unread: Boolean?,
    val archive: Boolean?,
    val title: String?,
    val userId: Long?,
    val subTitle: String?,
    val feedType: CounterType?,
    val id: Long?,
    val extId: String?,
    val detail: GosQRDetail?,
    val status: SignFeedStatus?
) : BaseResponse()
