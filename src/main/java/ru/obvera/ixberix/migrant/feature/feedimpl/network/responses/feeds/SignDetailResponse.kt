/*
 * Response for a single sign feed item, adding its flags, titles and ids to BaseResponse.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import java.util.Date
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.SignFeedStatus

/**
 * Every field is nullable, and status appears both here and inside detail, each typed
 * SignFeedStatus.
 */
data class SignDetailResponse(
    val date: Date?,
    val unread: Boolean?,
    val archive: Boolean?,
    val title: String?,
    val userId: Long?,
    val subTitle: String?,
    val feedType: CounterType?,
    val id: Long?,
    val extId: Long?,
    val detail: SignDetail?,
    val status: SignFeedStatus?) : BaseResponse()
