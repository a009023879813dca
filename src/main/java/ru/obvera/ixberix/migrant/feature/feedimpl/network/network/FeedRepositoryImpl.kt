/*
 * Implements the feed repository by forwarding each call to the injected FeedApiService, mostly
 * with unchanged arguments. The only logic is in a few lookups that choose between two endpoints:
 * a typed one when a type or code is given, and a plain id-based one otherwise. Fixed strings such
 * as "EQUEUE" and "GOSQR", and enum names, are added here so that callers never pass them. The
 * class keeps no state between calls, and every method is a suspend function. Service results and
 * exceptions reach the caller unchanged, because nothing here catches or maps them.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.network

import javax.inject.Inject
import retrofit2.Response
import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.ixberix.migrant.data.prefs.FeedPrefs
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
 * Both fields are vals, and no method writes any state. Each call therefore depends only on its
 * arguments and the service.
 */
class FeedRepositoryImpl @Inject constructor(
    private val feedApiService: FeedApiService,
    private val feedPrefs: FeedPrefs,
) : FeedRepository {

    override suspend fun getArchiveCounters(types: List<CounterType>): CounterListResponse {
        return feedApiService.getArchiveCounters(types = types)
    }

    /**
     * Forwards cacheParams so the service call can apply its CacheConfig rules. getFeeds has no
     * such parameter. A null pageSize is passed on as null.
     */
    override suspend fun getFirstPageFeed(
        query: String,
        unread: Boolean,
        isArchive: Boolean,
        isHide: Boolean,
        pageSize: Int?,
        types: List<CounterType>,
        cacheParams: CacheConfig.RequestParams,
    ): Response<FeedListResponse> {
        return feedApiService.getFirstPageFeed(
            query = query,
            unread = unread,
            isArchive = isArchive,
            isHide = isHide,
            pageSize = pageSize,
            types = types,
            cacheParams = cacheParams,
        )
    }

    /**
     * Arguments are passed by position, not by name. If either signature is reordered without the
     * other, values of the same type are silently swapped, for example two of the four Booleans or
     * lastFeedId and pageSize.
     */
    override suspend fun getFeeds(
        query: String,
        unread: Boolean,
        isArchive: Boolean,
        isHide: Boolean,
        pageSize: Int?,
        lastFeedId: Long?,
        lastFeedDate: String?,
        types: List<CounterType>,
    ): Response<FeedListResponse> {
        return feedApiService.getFeeds(
            query,
            unread,
            isArchive,
            isHide,
            pageSize,
            lastFeedId,
            lastFeedDate,
            types,
        )
    }

    /**
     * isArchive goes by position and the rest go by name, so the service's first parameter must
     * stay the archive flag.
     */
    override suspend fun getFeedsCounters(
        isArchive: Boolean,
        types: List<CounterType>,
        cacheParams: CacheConfig.RequestParams,
    ): Response<FeedCountersResponse> {
        return feedApiService.getFeedsCounters(
            isArchive,
            types = types,
            cacheParams = cacheParams,
        )
    }

    /**
     * The feed id is passed as the order id to deleteOrder. The service result is dropped, so a
     * caller learns of a failure only through an exception.
     */
    override suspend fun deleteFeed(feedId: Long) {
        feedApiService.deleteOrder(id = feedId)
    }

    /**
     * Unlike readFeedResponse, this method returns the service's ContentResponse to the caller.
     */
    override suspend fun readFeed(feedIds: List<Long>): ContentResponse<BaseResponse> {
        return feedApiService.readFeed(feedIds)
    }

    /**
     * Unlike readFeed, the service result is discarded here. A null list sends no request.
     */
    override suspend fun readFeedResponse(feedIds: List<Long>?) {
        feedIds?.let { feedApiService.readFeedResponse(it) }
    }

    override suspend fun readAllFeedsResponse() {
        feedApiService.readAllFeedsResponse()
    }

    /**
     * Takes no ids, so the request itself names no feeds.
     */
    override suspend fun markAsDelivered(): ContentResponse<BaseResponse> {
        return feedApiService.markAsDelivered()
    }

    /**
     * This method and outOfArchive are mirror calls on the same kind of id list. Both discard the
     * service result.
     */
    override suspend fun archiveFeed(feedIds: List<Long>) {
        feedApiService.archiveFeed(feedIds = feedIds)
    }

    override suspend fun outOfArchive(feedIds: List<Long>) {
        feedApiService.outOfArchive(feedIds = feedIds)
    }

    /**
     * A non-null code takes precedence, and the id is then ignored. For example, getEqueue(5,
     * "A1") calls getEqueueByType("A1", "EQUEUE"), while getEqueue(5, null) calls getEqueue(5).
     */
    override suspend fun getEqueue(
        id: Long,
        code: String?,
    ): EqueueDetailsResponse {
        return if (code != null) feedApiService.getEqueueByType(code, "EQUEUE")
        else feedApiService.getEqueue(id)
    }

    /**
     * feedType.name is the enum constant's declared name, so renaming a FeedType constant changes
     * the string sent to the service. With a null feedType, only the id is used.
     */
    override suspend fun getOrder(
        id: Long,
        feedType: FeedType?,
    ): OrderDetailsResponse {
        return if (feedType != null) feedApiService.getOrderByType(id, feedType.name)
        else feedApiService.getOrder(id)
    }

    /**
     * Unlike the code branch of getEqueue, this call sends only the code, with no type string.
     */
    override suspend fun getEqueueDetailsByCode(code: String): EqueueDetailsResponse {
        return feedApiService.getEqueueDetailsByCode(code)
    }

    /**
     * Same choice as getOrder: the typed endpoint when feedType is present, the id-only endpoint
     * otherwise. The result stays wrapped in ContentResponse.
     */
    override suspend fun getGeps(
        id: Long,
        feedType: FeedType?,
    ): ContentResponse<FeedResponse> {
        return if (feedType != null) feedApiService.getGepsDetailsByType(id, feedType.name)
        else feedApiService.getGepsDetails(id)
    }

    /**
     * feedType is non-null here, so there is no fallback branch.
     */
    override suspend fun getFeedDetailsByType(
        id: Long,
        feedType: FeedType,
    ): FeedResponse {
        return feedApiService.getFeedDetailsByType(id, feedType.name)
    }

    /**
     * When type is set, the typed endpoint is called with the news id and the type's name.
     * Otherwise it falls back to getNewsDetails with the same id.
     */
    override suspend fun getNewsDetails(newsDataForUseCase: NewsDataForUseCase): FeedResponse {
        return newsDataForUseCase.type?.let { feedService ->
            feedApiService.getFeedDetailsByType(newsDataForUseCase.id, feedService.name)
        } ?: feedApiService.getNewsDetails(newsDataForUseCase.id)
    }

    /**
     * Identifies the item by the string pair extId and eserviceId. cancelOrder uses a numeric
     * order id instead.
     */
    override suspend fun cancelFeed(
        extId: String,
        eserviceId: String,
    ): BaseResponse {
        return feedApiService.cancelFeed(extId, eserviceId)
    }

    override suspend fun cancelOrder(orderId: Long): BaseResponse {
        return feedApiService.cancelOrder(orderId)
    }

    /**
     * The region string is forwarded as given.
     */
    override suspend fun getServiceDetails(epguId: String, userRegion: String):
            ContentResponse<DepartmentDetailsResponse> {
        return feedApiService.getServiceDetails(epguId, userRegion)
    }

    override suspend fun getDepartmentDetails(
        targetId: String,
        eserviceId: String,
        userRegion: String,
    ): DepartmentDetailsResponse {
        // isManual and oldStyleCode are fixed here, so callers of the repository cannot change
        // them.
        return feedApiService.getDepartmentDetails(targetId,
            eserviceId,
            isManual = false,
            oldStyleCode = true,
            region = userRegion)
    }

    /**
     * Unlike getDepartmentDetails, this method fixes no flags and returns the ContentResponse
     * wrapper.
     */
    override suspend fun getDepartmentOrderDetails(
        servicePassportId: String,
        serviceEpguId: String,
        userRegion: String,
    ): ContentResponse<DepartmentDetailsResponse> {
        return feedApiService.getDepartmentOrderDetails(servicePassportId, serviceEpguId,
            userRegion)
    }

    override suspend fun getGepsSignature(attachId: Long): SignatureResponse {
        return feedApiService.getGepsSignature(attachId)
    }

    override suspend fun checkSignature(attachId: Long): BaseResponse {
        return feedApiService.checkSignature(attachId)
    }

    /**
     * Like checkSignature, but it also forwards a link alongside the attachment id.
     */
    override suspend fun checkOrderSignature(attachId: Long, link: String): BaseResponse {
        return feedApiService.checkOrderSignature(attachId, link)
    }

    /**
     * The positional order here is body, then orderId, then statusId. Both ids are Longs, so
     * swapping them would still compile.
     */
    override suspend fun sendFilesToEmail(
        sendingFilesInformation: SendingFilesInformation,
        orderId: Long,
        statusId: Long,
    ): BaseResponse {
        return feedApiService.sendFilesToEmail(sendingFilesInformation, orderId, statusId)
    }

    override suspend fun getPguUserData(): PguUserDataResponse {
        return feedApiService.getPguUserData()
    }

    /**
     * These three methods use expression bodies, so each return type is inferred from the matching
     * service call. A change there changes these overrides and must stay compatible with
     * FeedRepository.
     */
    override suspend fun setThirdPartyConfirm(tpId: Long) =
        feedApiService.setThirdPartyConfirm(tpId = tpId)

    override suspend fun setThirdPartyBlock(tpId: Long) =
        feedApiService.setThirdPartyBlock(tpId = tpId)

    override suspend fun setThirdPartyCancel(tpId: Long) =
        feedApiService.setThirdPartyCancel(tpId = tpId)

    /**
     * userOkato and start are forwarded in that order.
     */
    override suspend fun subscription(userOkato: String, start: Int): UserSubscriptionResponse {
        return feedApiService.subscription(userOkato, start)
    }

    override suspend fun getSignDetail(feedId: Long): SignDetailResponse {
        return feedApiService.getSignDetails(feedId)
    }

    override suspend fun getGosQRDetail(feedId: Long): GosQRDetailResponse {
        return feedApiService.getGosQRDetails(feedId)
    }

    /**
     * Looks up by extId with the fixed type "GOSQR". getGosQRDetail uses a numeric feed id
     * instead.
     */
    override suspend fun getGosQRDetailByType(extId: String): GosQRDetailResponse {
        return feedApiService.getGosQRDetailsByType(extId, "GOSQR")
    }

    /**
     * Takes the order id as a String, unlike cancelOrder's Long. It returns a bare BaseResponse,
     * while refusalPaperVersion wraps its result in ContentResponse.
     */
    override suspend fun cancelDelivery(orderId: String): BaseResponse {
        return feedApiService.cancelDelivery(orderId)
    }

    override suspend fun refusalPaperVersion(orderId: String): ContentResponse<BaseResponse> {
        return feedApiService.refusalPaperVersion(orderId)
    }

    /**
     * The request object is passed to the service unchanged.
     */
    override suspend fun getPrintDisclaimer(printDisclaimerPost: PrintDisclaimerPost):PrintDisclaimerResponse {
        return feedApiService.getPrintDisclaimer(printDisclaimerPost)
    }

    companion object {
        private const val DOCUMENT_TYPE_GOSQR = "GOSQR"
        private const val DOCUMENT_TYPE_INN = "INN_FL"
    }
}
