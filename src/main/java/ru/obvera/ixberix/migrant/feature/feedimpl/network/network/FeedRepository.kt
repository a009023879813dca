/*
 * Declares the feed feature's network operations. These cover listing and counting feeds, loading
 * details for several feed and order kinds, changing feed state such as read, archived or deleted,
 * and order, department and third-party actions. Every method is suspend, so it can only be called
 * from a coroutine or another suspend function. Return shapes differ: feed lists and counters come
 * wrapped in a Retrofit Response, some calls give a ContentResponse, others give the parsed body
 * directly, and several return nothing.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.network

import retrofit2.Response
import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.SendingFilesInformation
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.PguUserDataResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.PrintDisclaimerPost
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.PrintDisclaimerResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.SignatureResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.CounterListResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.DepartmentDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.EqueueDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedCountersResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedListResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.FeedResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.GosQRDetailResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.NewsDataForUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.OrderDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.SignDetailResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.UserSubscriptionResponse

/**
 * Contract for the feed feature's network calls.
 */
interface FeedRepository {
    /**
     * lastFeedId and lastFeedDate have no defaults, so every caller must pass them, even when the
     * value is null. The Retrofit Response exposes the HTTP status, and its body can be null when
     * the call fails.
     */
    suspend fun getFeeds(
        query: String = "",
        unread: Boolean = false,
        isArchive: Boolean = false,
        isHide: Boolean = false,
        pageSize: Int? = null,

        lastFeedId: Long?,
        lastFeedDate: String?,

        types: List<CounterType>,
    ): Response<FeedListResponse>

    /**
     * Unlike getFirstPageFeed, this defaults cacheParams to CacheConfig.IGNORE_CACHE. A caller
     * that omits it therefore gets no caching behaviour.
     */
    suspend fun getFeedsCounters(
        isArchive: Boolean,
        types: List<CounterType>,
        cacheParams: CacheConfig.RequestParams = CacheConfig.IGNORE_CACHE
    ): Response<FeedCountersResponse>
    /**
     * feedType defaults to null, so getGeps(5) and getGeps(5, null) are the same call.
     */
    suspend fun getGeps(id: Long, feedType: FeedType? = null): ContentResponse<FeedResponse>
    suspend fun getGepsSignature(attachId: Long): SignatureResponse
    suspend fun readFeed(feedIds: List<Long>): ContentResponse<BaseResponse>
    /**
     * Returns Unit, so the caller gets no server reply to inspect.
     */
    suspend fun readAllFeedsResponse()
    /**
     * Unlike readFeed, this takes a nullable list and returns nothing. The wrapped BaseResponse is
     * available only through readFeed.
     */
    suspend fun readFeedResponse(feedIds: List<Long>?)
    suspend fun getFeedDetailsByType(id: Long, feedType: FeedType): FeedResponse
    suspend fun getNewsDetails(newsDataForUseCase: NewsDataForUseCase): FeedResponse

    /**
     * Takes no lastFeedId or lastFeedDate, which separates it from getFeeds. cacheParams here has
     * no default and must be supplied.
     */
    suspend fun getFirstPageFeed(
        query: String = "",
        unread: Boolean = false,
        isArchive: Boolean = false,
        isHide: Boolean = false,
        pageSize: Int? = null,

        types: List<CounterType>,

        cacheParams: CacheConfig.RequestParams,
    ): Response<FeedListResponse>


    /**
     * Returns a ContentResponse wrapper. getDepartmentDetails returns the same
     * DepartmentDetailsResponse unwrapped, so callers read the two results differently.
     */
    suspend fun getDepartmentOrderDetails(
        servicePassportId: String,
        serviceEpguId: String,
        userRegion: String
    ): ContentResponse<DepartmentDetailsResponse>

    suspend fun getDepartmentDetails(
        targetId: String,
        eserviceId: String,
        userRegion: String
    ): DepartmentDetailsResponse

    /**
     * Takes only epguId and userRegion and returns the same wrapped type as
     * getDepartmentOrderDetails.
     */
    suspend fun getServiceDetails(
        epguId: String,
        userRegion: String
    ): ContentResponse<DepartmentDetailsResponse>

    suspend fun markAsDelivered(): ContentResponse<BaseResponse>
    suspend fun checkSignature(attachId: Long): BaseResponse

    suspend fun getPrintDisclaimer(printDisclaimerPost: PrintDisclaimerPost): PrintDisclaimerResponse

    suspend fun cancelFeed(extId: String, eserviceId: String): BaseResponse
    suspend fun deleteFeed(feedId: Long)
    suspend fun getOrder(id: Long, feedType: FeedType? = null): OrderDetailsResponse
    suspend fun cancelOrder(orderId: Long): BaseResponse
    suspend fun cancelDelivery(orderId: String): BaseResponse
    /**
     * Takes orderId and statusId as Long. In contrast, cancelDelivery and refusalPaperVersion
     * identify the order by a String.
     */
    suspend fun sendFilesToEmail(
        sendingFilesInformation: SendingFilesInformation,
        orderId: Long,
        statusId: Long
    ): BaseResponse

    suspend fun refusalPaperVersion(orderId: String): ContentResponse<BaseResponse>

    /**
     * Both this and archiveFeed return Unit and accept a list, so several feeds are handled in one
     * call.
     */
    suspend fun outOfArchive(feedIds: List<Long>)
    suspend fun archiveFeed(feedIds: List<Long>)
    /**
     * code is nullable here. getEqueueDetailsByCode requires a non-null code and no id.
     */
    suspend fun getEqueue(id: Long, code: String?): EqueueDetailsResponse
    suspend fun getGosQRDetail(feedId: Long): GosQRDetailResponse
    suspend fun getEqueueDetailsByCode(code: String): EqueueDetailsResponse

    /**
     * Looks up by a String extId, whereas getGosQRDetail uses a Long feedId.
     */
    suspend fun getGosQRDetailByType(extId: String): GosQRDetailResponse
    suspend fun checkOrderSignature(attachId: Long, link: String): BaseResponse

    suspend fun getSignDetail(feedId: Long): SignDetailResponse

    /**
     * The three third-party calls share the same tpId parameter and the same
     * ContentResponse<BaseResponse> result shape.
     */
    suspend fun setThirdPartyConfirm(tpId: Long): ContentResponse<BaseResponse>

    suspend fun setThirdPartyCancel(tpId: Long): ContentResponse<BaseResponse>
    suspend fun setThirdPartyBlock(tpId: Long): ContentResponse<BaseResponse>

    suspend fun getPguUserData(): PguUserDataResponse

    /**
     * Unlike getFeedsCounters, this takes no isArchive flag or cache parameters and returns the
     * parsed CounterListResponse directly.
     */
    suspend fun getArchiveCounters(types: List<CounterType>): CounterListResponse
    /**
     * start is a plain Int with no default, so every caller must supply it.
     */
    suspend fun subscription(userOkato: String, start: Int): UserSubscriptionResponse
}
