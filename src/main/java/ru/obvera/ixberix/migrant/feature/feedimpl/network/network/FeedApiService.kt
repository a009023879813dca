/*
 * Declares the Retrofit endpoints the feed feature calls: the feed list and its counters, feed
 * details by id or by type and id, read and archive actions, order, delivery, signature and
 * third-party actions, and catalog service data. Retrofit builds each request from the method's
 * annotation and parameters. It takes the template from Urls, fills every {name} placeholder from
 * the @Path argument of that name, and appends @Query arguments. A null query argument is left out
 * entirely. The return type decides how failures surface: a Response wrapper hands back any HTTP
 * status to the caller, while a bare or ContentResponse body type, or no return type, makes a
 * non-2xx reply throw HttpException from the suspend call. The interface keeps no state, so calls
 * are independent; the only ordering is the feed paging, where each later getFeeds call carries
 * the last id and date of the previous page.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

import ru.ixberix.migrant.core.network.cache.CacheConfig
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.SendingFilesInformation
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.ALL_SUBSCRIPTIONS
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.ARCHIVE_FEED
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.CANCEL_DELIVERY
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.CANCEL_FEED
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.CANCEL_ORDER
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.CHECK_ORDER_SIGNATURE
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.DELETE_ORDER
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_ARCHIVE_COUNTERS
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_DEPARTMENT_DETAILS
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_ELECTRONIC_MFC_WIDGET
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_FEED
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_FEEDS
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_FEEDS_COUNTERS
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_FEED_BY_TYPE
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_GEPS_SIGNATURE
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_ODRED_BY_CODE
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_PGU_USER_DATA
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_SERVICE_DETAILS
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.GET_ZDRAV_DISCLAIMER
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.MARK_AS_ALL_READ
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.MARK_AS_DELIVERED
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.OUT_OF_ARCHIVE_FEED
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.PRINTDISCLAIMER
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.READ_FEED
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.REFUSAL_PAPER_VERSION
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.SEND_FILES_TO_EMAIL
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.SET_THIRD_PARTY_BLOCK
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.SET_THIRD_PARTY_CANCEL
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedApiService.Urls.SET_THIRD_PARTY_CONFIRM
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.EqueueMfcWidgetResponse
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
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.OrderDetailsResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.SignDetailResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.UserSubscriptionResponse
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.ZdravDisclaimerResponse

/**
 * Retrofit API for feeds and related actions. Several methods share one URL and differ only in the
 * parsed type, so the caller must pick the method matching the feed kind. Path values marked
 * encoded = true are inserted as is, so they must already be URL-safe. The lists of enum types are
 * declared without wildcards, as Retrofit reads only such parameter types.
 */
@JvmSuppressWildcards
interface FeedApiService {

    /**
     * Fills GET_FEED_BY_TYPE, so type "GEPS" and feedId 42 request /api/lk/v1/feeds/GEPS/42. The
     * body is parsed as ContentResponse<FeedResponse>, whereas getFeedDetailsByType on the same
     * URL expects a bare FeedResponse.
     */
    @GET(GET_FEED_BY_TYPE)
    suspend fun getGepsDetailsByType(
        @Path("feed_id", encoded = true) feedId: Long,
        @Path("type", encoded = true) type: String
    ): ContentResponse<FeedResponse>

    /**
     * isArchive defaults to false and is sent as the text "false". Each element of types becomes
     * its own types= parameter, so two entries give ?isArchive=false&types=A&types=B. cacheParams
     * travels only as an OkHttp request tag and is never sent to the server; it defaults to
     * CacheConfig.IGNORE_CACHE. The Response wrapper lets the caller check the status code without
     * catching an exception.
     */
    @GET(GET_FEEDS_COUNTERS)
    @CacheConfig.Time(CacheConfig.CacheTime.Unlimited)
    suspend fun getFeedsCounters(
        @Query("isArchive", encoded = true) isArchive: Boolean = false,
        @Query("types", encoded = true) types: List<CounterType>,
        @Tag cacheParams: CacheConfig.RequestParams = CacheConfig.IGNORE_CACHE
    ): Response<FeedCountersResponse>

    /**
     * Same URL as getGepsDetailsByType, but the body is parsed straight into OrderDetailsResponse.
     * A non-2xx reply therefore throws instead of being returned.
     */
    @GET(GET_FEED_BY_TYPE)
    suspend fun getOrderByType(
        @Path("feed_id", encoded = true) feedId: Long,
        @Path("type", encoded = true) type: String
    ): OrderDetailsResponse

    /**
     * The type segment is fixed to EQUEUE, so code "A1" requests /api/lk/v1/feeds/EQUEUE/A1. This
     * is the same URL that getEqueueByType builds when given type "EQUEUE" and id "A1".
     */
    @GET(GET_ODRED_BY_CODE)
    suspend fun getEqueueDetailsByCode(
        @Path("code", encoded = true) code: String
    ): EqueueDetailsResponse

    /**
     * Unlike the Long ids elsewhere, this feed id is a String and goes into {feed_id} exactly as
     * passed.
     */
    @GET(GET_FEED_BY_TYPE)
    suspend fun getEqueueByType(
        @Path("feed_id", encoded = true) code: String,
        @Path("type", encoded = true) type: String
    ): EqueueDetailsResponse

    /**
     * Same URL as getOrderByType and getGepsDetailsByType; only the parsed type differs, here a
     * bare FeedResponse.
     */
    @GET(GET_FEED_BY_TYPE)
    suspend fun getFeedDetailsByType(
        @Path("feed_id", encoded = true) feedId: Long,
        @Path("type", encoded = true) type: String
    ): FeedResponse

    /**
     * Uses GET_FEED, which has no type segment, so feedId 42 requests /api/lk/v1/feeds/42.
     * getOrder, getGepsDetails, getSignDetails, getEqueue and getGosQRDetails call this same URL,
     * so the caller's method choice alone decides how the JSON is read.
     */
    @GET(GET_FEED)
    suspend fun getNewsDetails(
        @Path("feed_id", encoded = true) feedId: Long
    ): FeedResponse

    // Получение данных об услуге
    @GET(GET_DEPARTMENT_DETAILS)
    suspend fun getDepartmentDetails(
        @Path("servicePassportId", encoded = true) targetId: String,
        @Path("serviceEpguId", encoded = true) eserviceId: String,
        @Query("isManual", encoded = true) isManual: Boolean,
        @Query("oldStyleCode", encoded = true) oldStyleCode: Boolean,
        @Query("region", encoded = true) region: String,
    ): DepartmentDetailsResponse

    // @formatter:off
    /**
     * Получить список фидов
     *
     * @param pageSize         размер страницы
     * @param query            строка поиска
     * @param unread           флаг "не прочитанные"
     * @param isArchive        флаг "архив"
     * @param isHide           флаг "все"
     * @param lastFeedId       id последней загруженной записи
     * @param lastFeedDate     дата последней загруженной записи
     *                         Если lastFeedId или lastFeedDate не пустые, значит, догружаем данные.
     *                         Для получения первой страницы данных, параметры должны быть равны "null"
     * @param types            типы фидов парами (нужен для отнесения фида к таблице), согласно API
     *                         ALL - все фиды
     *                         CALENDAR - календарь
     *                         BIDS - заявки
     *                         INFO - информация
     */
    // @formatter:on
    @GET(GET_FEEDS)
    suspend fun getFeeds(
        @Query("q", encoded = true) query: String,
        @Query("unread", encoded = true) unread: Boolean,
        @Query("isArchive", encoded = true) isArchive: Boolean,
        @Query("isHide", encoded = true) isHide: Boolean,
        @Query("pageSize", encoded = true) pageSize: Int?,
        @Query("lastFeedId", encoded = true) lastFeedId: Long?,
        @Query("lastFeedDate", encoded = false) lastFeedDate: String?,
        @Query("types", encoded = true) types: List<CounterType>
    ): Response<FeedListResponse>


    /**
     * Метод для получения первой страницы фидов, для более ранней отрисовки на экране
     * Параметры, lastFeedId и lastFeedDate должны быть равны "null", чтобы параметры запроса соответствовали
     * параметрам метода [getFeeds], если параметры не будут равны "null", кэш запроса не найдется
     */
    // @formatter:on
    @GET(GET_FEEDS)
    @CacheConfig.Time(CacheConfig.CacheTime.Unlimited)
    suspend fun getFirstPageFeed(
        @Query("q", encoded = true) query: String,
        @Query("unread", encoded = true) unread: Boolean,
        @Query("isArchive", encoded = true) isArchive: Boolean,
        @Query("isHide", encoded = true) isHide: Boolean,
        @Query("pageSize", encoded = true) pageSize: Int?,
        @Query("types", encoded = true) types: List<CounterType>,
        @Tag cacheParams: CacheConfig.RequestParams
    ): Response<FeedListResponse>

    /**
     * Same request as getNewsDetails, with the body parsed as OrderDetailsResponse.
     */
    @GET(GET_FEED)
    suspend fun getOrder(
        @Path("feed_id", encoded = true) feedId: Long
    ): OrderDetailsResponse

    /**
     * Same request as getNewsDetails, but the FeedResponse arrives inside a ContentResponse
     * wrapper.
     */
    @GET(GET_FEED)
    suspend fun getGepsDetails(
        @Path("feed_id", encoded = true) feedId: Long
    ): ContentResponse<FeedResponse>

    /**
     * Same request as getNewsDetails, with the body parsed as SignDetailResponse.
     */
    @GET(GET_FEED)
    suspend fun getSignDetails(
        @Path("feed_id", encoded = true) feedId: Long
    ): SignDetailResponse

    /**
     * Same request as getNewsDetails, with the body parsed as EqueueDetailsResponse. It takes a
     * numeric id, while getEqueueDetailsByCode takes a code string.
     */
    @GET(GET_FEED)
    suspend fun getEqueue(
        @Path("feed_id", encoded = true) feedId: Long
    ): EqueueDetailsResponse

    /**
     * Same request as getNewsDetails, with the body parsed as GosQRDetailResponse.
     */
    @GET(GET_FEED)
    suspend fun getGosQRDetails(
        @Path("feed_id", encoded = true) feedId: Long
    ): GosQRDetailResponse

    /**
     * Takes an external String id for {feed_id} in place of the numeric feed id. type "X" and
     * extId "abc" request /api/lk/v1/feeds/X/abc.
     */
    @GET(GET_FEED_BY_TYPE)
    suspend fun getGosQRDetailsByType(
        @Path("feed_id", encoded = true) extId: String,
        @Path("type", encoded = true) type: String
    ): GosQRDetailResponse

    // @formatter:off
    /**
     * Дополнительный метод получения сведений об услуге (используется для загрузки данных раздела "О ведомстве" на экране фида)
     *
     * @param epguId    идентификатор услуги в ЕПГУ
     * @param regionId  региона пользователя
     */
    // @formatter:on
    @GET(GET_SERVICE_DETAILS)
    suspend fun getServiceDetails(
        @Path("epgu_id", encoded = true) epguId: String,
        @Query("userSelectedRegion", encoded = true) regionId: String
    ): ContentResponse<DepartmentDetailsResponse>

    /**
     * Has no parameters, so the request carries only what the HTTP client adds on its own.
     */
    @GET(GET_PGU_USER_DATA)
    suspend fun getPguUserData(): PguUserDataResponse

    /**
     * The feed types to mark are fixed in the MARK_AS_ALL_READ query string, so callers cannot
     * narrow them. The reply body is discarded, and only a failure status surfaces, as an
     * exception.
     */
    @POST(MARK_AS_ALL_READ)
    suspend fun readAllFeedsResponse()

    /**
     * The id list is the whole request body, serialized by the Retrofit converter in use. An empty
     * list still sends a request.
     */
    @POST(ARCHIVE_FEED)
    suspend fun archiveFeed(@Body feedIds: List<Long>)

    /**
     * Mirrors archiveFeed with the same body shape, but posts to the recovery path.
     */
    @POST(OUT_OF_ARCHIVE_FEED)
    suspend fun outOfArchive(@Body feedIds: List<Long>)

    /**
     * Posts to the same URL as readFeed, but discards the reply body.
     */
    @POST(READ_FEED)
    suspend fun readFeedResponse(@Body feedIds: List<Long>)

    /**
     * Same request as readFeedResponse, but parses the reply into ContentResponse<BaseResponse> so
     * the caller can inspect the result.
     */
    @POST(READ_FEED)
    suspend fun readFeed(@Body feedIds: List<Long>): ContentResponse<BaseResponse>

    /**
     * Uses POST on the same path that getGepsSignature reads with GET, so the HTTP method alone
     * selects the server action.
     */
    @POST(GET_GEPS_SIGNATURE)
    suspend fun checkSignature(
        @Path("attachmentId", encoded = true) attachmentId: Long
    ): BaseResponse

    /**
     * The Long named attachmentId fills {orderId}. link is appended as ?link= without further
     * encoding.
     */
    @POST(CHECK_ORDER_SIGNATURE)
    suspend fun checkOrderSignature(
        @Path("orderId", encoded = true) attachmentId: Long,
        @Query("link", encoded = true) link: String
    ): BaseResponse

    /**
     * The only query here without encoded = true, so Retrofit percent-encodes id before sending it
     * as order_id.
     */
    @GET(GET_ELECTRONIC_MFC_WIDGET)
    suspend fun getEqueueMfcWidget(
        @Query("order_id") id: String,
    ): EqueueMfcWidgetResponse

    /**
     * The body carries SendingFilesInformation, and the two ids go into the path. statusId fills
     * {extId} and orderId fills {currentStatusHistoryId}, so 7 and 9 request
     * /api/lk/v1/orders/7/status/9/mail.
     */
    @POST(SEND_FILES_TO_EMAIL)
    suspend fun sendFilesToEmail(
        @Body sendingFilesInformation: SendingFilesInformation,
        @Path("extId", encoded = true) statusId: Long,
        @Path("currentStatusHistoryId", encoded = true) orderId: Long
    ): BaseResponse

    /**
     * The template has no leading slash, so OkHttp resolves it against the base URL's path rather
     * than the host root.
     */
    @POST(CANCEL_DELIVERY)
    suspend fun cancelDelivery(
        @Path("id", encoded = true) orderId: String,
    ): BaseResponse

    /**
     * Same relative-path resolution as cancelDelivery. It posts to the mfc cancelOrder path, which
     * differs from the CANCEL_ORDER constant used by cancelOrder.
     */
    @POST(REFUSAL_PAPER_VERSION)
    suspend fun refusalPaperVersion(
        @Path("id", encoded = true) orderId: String,
    ): ContentResponse<BaseResponse>

    /**
     * Returns nothing, so success is only the absence of an exception.
     */
    @DELETE(DELETE_ORDER)
    suspend fun deleteOrder(
        @Path("id", encoded = true) id: Long,
    )

    /**
     * Reads with GET the same path that checkSignature posts to.
     */
    @GET(GET_GEPS_SIGNATURE)
    suspend fun getGepsSignature(
        @Path("attachmentId", encoded = true) attachmentId: Long,
    ): SignatureResponse

    /**Сообщение о доставке*/
    @PUT(MARK_AS_DELIVERED)
    suspend fun markAsDelivered(): ContentResponse<BaseResponse>

    /**
     * Neither query is marked encoded, so Retrofit percent-encodes the region, and start is sent
     * as its decimal text.
     */
    @GET(ALL_SUBSCRIPTIONS)
    suspend fun subscription(
        @Query("region") userOkato: String,
        @Query("start") start: Int
    ): UserSubscriptionResponse

    /**
     * Sends the PrintDisclaimerPost object as the POST body to a dictionary path that has no
     * leading slash.
     */
    @POST(PRINTDISCLAIMER)
    suspend fun getPrintDisclaimer(
        @Body okato: PrintDisclaimerPost
    ): PrintDisclaimerResponse

    /**
     * GET_ZDRAV_DISCLAIMER is a full URL, so Retrofit replaces the base URL and the host comes
     * from the constant.
     */
    @GET(GET_ZDRAV_DISCLAIMER)
    suspend fun getZdravDisclaimer(): ZdravDisclaimerResponse

    /**
     * Builds the same path as getDepartmentDetails, so "123" and "456" give
     * /api/catalog/v3/services/123_456?region=…. It omits the isManual and oldStyleCode queries
     * and wraps the body in ContentResponse.
     */
    @GET(GET_DEPARTMENT_DETAILS)
    suspend fun getDepartmentOrderDetails(
        @Path("servicePassportId", encoded = true) servicePassportId: String,
        @Path("serviceEpguId", encoded = true) serviceEpguId: String,
        @Query("region", encoded = true) region: String,
    ): ContentResponse<DepartmentDetailsResponse>

    /**подтверждение участия в третьей стороне*/
    @GET(SET_THIRD_PARTY_CONFIRM)
    suspend fun setThirdPartyConfirm(
        @Path("tpId", encoded = true) tpId: Long,
    ): ContentResponse<BaseResponse>

    /**блокировка третьей стороны*/
    @GET(SET_THIRD_PARTY_BLOCK)
    suspend fun setThirdPartyBlock(
        @Path("tpId", encoded = true) tpId: Long,
    ): ContentResponse<BaseResponse>

    /**отказ от участия в третьей стороне*/
    @GET(SET_THIRD_PARTY_CANCEL)
    suspend fun setThirdPartyCancel(
        @Path("tpId", encoded = true) tpId: Long,
    ): ContentResponse<BaseResponse>

    /**
     * Posts to /api/lk/v1/orders/{orderId}/cancel with a numeric id, unlike refusalPaperVersion,
     * which posts to the mfc path with a String id.
     */
    @POST(CANCEL_ORDER)
    suspend fun cancelOrder(
        @Path("orderId", encoded = true) orderId: Long,
    ): BaseResponse

    /**
     * types expands into repeated types= parameters, as in getFeedsCounters, but this call carries
     * no cache tag or annotation.
     */
    @GET(GET_ARCHIVE_COUNTERS)
    suspend fun getArchiveCounters(
        @Query("types", encoded = true) types: List<CounterType>
    ): CounterListResponse

    /**
     * extId fills the calendar event path, and eserviceId is appended as an already-encoded query.
     */
    @POST(CANCEL_FEED)
    suspend fun cancelFeed(
        @Path("extId", encoded = true) extId: String,
        @Query("eserviceId", encoded = true) eserviceId: String,
    ): BaseResponse

    object Urls {
        const val GET_FEED = "/api/lk/v1/feeds/{feed_id}"
        /**
         * {type} comes before {feed_id}, so the kind segment precedes the id.
         */
        const val GET_FEED_BY_TYPE = "/api/lk/v1/feeds/{type}/{feed_id}"
        const val GET_ODRED_BY_CODE = "/api/lk/v1/feeds/EQUEUE/{code}"
        /**
         * The trailing slash is kept, so queries follow it, as in /api/lk/v1/feeds/?q=….
         */
        const val GET_FEEDS = "/api/lk/v1/feeds/"
        const val GET_FEEDS_COUNTERS = "/api/lk/v1/feeds/counters/"
        /**
         * Two placeholders share one segment joined by an underscore, so both path values must be
         * filled for the segment to be built.
         */
        const val GET_DEPARTMENT_DETAILS = "/api/catalog/v3/services/{servicePassportId}_{serviceEpguId}"
        const val GET_SERVICE_DETAILS = "/api/catalog/v3/services/{epgu_id}"
        const val GET_PGU_USER_DATA = "/api/lk/v1/users/data"
        /**
         * Retrofit allows a fixed query string in the annotation URL, and here it fixes the feed
         * types that readAllFeedsResponse marks.
         */
        const val MARK_AS_ALL_READ =
            "/api/lk/v1/feeds/markAsRead?types=ORDER,GEPS,BIOMETRICS,ACCOUNT,PROFILE,COMPLEX_ORDER,LINKED_ACCOUNT"
        const val ARCHIVE_FEED = "/api/lk/v1/feeds/archive"
        const val OUT_OF_ARCHIVE_FEED = "/api/lk/v1/feeds/recovery"
        const val READ_FEED = "/api/lk/v1/feeds/markAsReadFeeds"
        const val MARK_AS_DELIVERED = "/api/lk/geps/messages/markAsDelivered"
        const val SEND_DEPARTMENT_MESSAGE = "/api/lk/v1/orders/{order_id}/message"
        const val GET_ORDER_SIGNATURE = "/api/lk/v1/orders/{orderId}/edsResult"
        const val CHECK_ORDER_SIGNATURE = "/api/lk/v1/orders/{orderId}/edsCheck"
        /**
         * This one path is shared by checkSignature (POST) and getGepsSignature (GET).
         */
        const val GET_GEPS_SIGNATURE = "/api/lk/geps/file/{attachmentId}/eds"
        const val FIN_ORGANIZATION = "/api/nsi/v1/dictionary/CONTACT_LIST"
        const val SIGN_OFFER_OSAGO = "/api/edit/v1/{id}/sign"
        const val CANCEL_OFFER_OSAGO = "/api/edit/v1/{id}/cancel"
        const val BILLS_PATH = "api/pay/v1/bills"
        const val DICTIONARY = "api/nsi/v1/dictionary/ELK_CHANNEL"
        const val PAYMENT_STATUS = "api/pay/v1/payment/status"
        const val GET_ZDRAV_DISCLAIMER =
            "https://gu-st.ru/content/Other/mpguzdrav/v1/zdrav_disclaimer.json"
        const val GET_QUIZ = "/api/lk/v1/quiz/mkgu/order/{orderId}"
        const val SUBMIT_QUIZ = "/api/lk/v1/quiz/{quizCode}/submit"
        const val SUBMIT_QUIZ_SHORT = "/api/lk/v1/quiz/summarySubmit"
        const val GET_GEO_DATA = "https://geocode-maps.yandex.ru/1.x"
        const val ALL_SUBSCRIPTIONS = "/api/lk/geps/subscription/v2"
        const val DELETE_ORDER = "/api/lk/v1/orders/{id}"
        /**
         * This template has no leading slash, so it is resolved relative to the base URL path.
         */
        const val PRINTDISCLAIMER = "api/nsi/v1/dictionary/MFC_PRINT_DISCLAIMER"
        const val DELETE_EXISTS_DRAFTS = "api/lk/v1/orders/{extId}"
        const val GET_ELECTRONIC_MFC_WIDGET = "/api/gosqr/v2/deals/widget"
        /**
         * The order of placeholders here fixes the order of the two ids in the path built by
         * sendFilesToEmail.
         */
        const val SEND_FILES_TO_EMAIL = "/api/lk/v1/orders/{extId}/status/{currentStatusHistoryId}/mail"
        const val CANCEL_DELIVERY = "api/lk/v1/mfc/cancelDelivery/{id}"
        const val REFUSAL_PAPER_VERSION = "api/lk/v1/mfc/cancelOrder/{id}"
        /**
         * The confirm, block and cancel templates differ only in their last segment, and all three
         * take the same {tpId}.
         */
        const val SET_THIRD_PARTY_CONFIRM = "api/im/v1/requests/{tpId}/confirm"
        const val SET_THIRD_PARTY_BLOCK = "api/im/v1/requests/{tpId}/block"
        const val SET_THIRD_PARTY_CANCEL = "api/im/v1/requests/{tpId}/cancel"
        const val CANCEL_ORDER = "/api/lk/v1/orders/{orderId}/cancel"
        /**
         * Unlike GET_FEEDS_COUNTERS, this path has no trailing slash.
         */
        const val GET_ARCHIVE_COUNTERS = "/api/lk/v1/feeds/archiveCounters"
        /**
         * The only template under the calendar API in this object.
         */
        const val CANCEL_FEED = "/api/lk/v1/calendar/events/{extId}/cancel"
    }
}
