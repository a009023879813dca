/*
 * Declares the account-level requests: workflow lookup, licence-agreement acceptance and guides,
 * autoinformer calls, system and environment info, and notification tokens. Each method reports
 * its outcome only through the completion callback, as a Result holding either the value or an
 * error whose type is RequestError or a subtype of it. Each method also returns an AutoCloseable.
 * The interface fixes no call order between the methods. The nested SystemInfo class is the
 * payload for sendSystemInfo, and all of its fields except deviceSupportNfc are nullable.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.kotlin.Result

interface AccountServiceRequests {

    /**
     * The out projection on the error type lets an implementation pass a Result whose error is any
     * RequestError subtype to this callback.
     */
    fun findWorkflow(
        externalId: String,
        completion: (Result<IDPointWorkflowWithUnion, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * This signature gives acceptingTime no unit. The success value is Unit, so the callback only
     * tells whether the send succeeded or carries the RequestError.
     */
    fun sendLicenseAgreementAccepting(
        acceptingTime: Long,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * A call takes no filter argument and yields the whole list of IDPointGuide items in a single
     * Result.
     */
    fun fetchAgreementList(
        completion: (Result<List<IDPointGuide>, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Yields IDPointGuideData for one String identifier, while fetchAgreementList yields
     * IDPointGuide items.
     */
    fun fetchAgreementGuide(
        guideIdentifier: String,
        completion: (Result<IDPointGuideData, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes the same phoneNumber argument and yields the same IDPointDispatcherCallInfo type as
     * fetchAutoinformerCallState, so the two calls work on matching data.
     */
    fun sendAutoinformerCallRequest(
        phoneNumber: String,
        completion: (Result<IDPointDispatcherCallInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /**
     * Differs from sendAutoinformerCallRequest only in its name, since the parameters and result
     * type are identical.
     */
    fun fetchAutoinformerCallState(
        phoneNumber: String,
        completion: (Result<IDPointDispatcherCallInfo, out RequestError>) -> Unit
    ): AutoCloseable

    /** Отправить системную информацию пользователя. */
    fun sendSystemInfo(
        systemInfo: SystemInfo,
        initialization: Boolean,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    /** Получить сведения об окружении на сервере. */
    fun fetchAccountEnvironmentInfo(
        completion: (Result<String?, out RequestError>) -> Unit
    ): AutoCloseable

    /** Отправить токен уведомления. */
    fun sendNotificationToken(
        deviceToken: String,
        deviceType: String,
        completion: (Result<Unit, out RequestError>) -> Unit
    ): AutoCloseable

    /** Системная информация пользователя. */
    data class SystemInfo(
        val cryptoToken: String?,
        val cryptoSerial: String?,
        val phoneNumber: String?,
        val deviceModel: String?,
        val deviceSupportNfc: Boolean,
        val operationSystemName: String?,
        val operationSystemVersion: String?,
        val applicationVersion: String?
    )
}
