/*
 * Exposes the EDO request driver as the request gateway and passes the authorization flag and
 * token straight through to it. When the driver reports an invalid auth token, the report is
 * dispatched through the main queue before needsUpdateAuthToken is called.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_manager.EdoRequestManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.EdoRequestDriver

import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController

class EdoRequestService(
    private val requestDriver: EdoRequestDriver,
    queueController: QueueController
) : Service, EdoRequestManager {
    override val requests: EdoRequestGateway
        get() = requestDriver


    var edoAuthorized: Boolean
        get() = requestDriver.edoAuthorized
        set(value) {
            requestDriver.edoAuthorized = value
        }

    var authToken: String?
        get() = requestDriver.edoAuthToken
        set(value) {
            requestDriver.edoAuthToken = value
        }

    var needsUpdateAuthToken: (() -> Unit)? = null

    private val mainQueue = queueController.mainQueue




    /**
     * The handler is read when the queued block runs, not when it is registered, so assigning
     * needsUpdateAuthToken after construction still takes effect.
     */
    init {
        requestDriver.setInvalidAuthTokenHandler {
            mainQueue {
                needsUpdateAuthToken?.invoke()
            }
        }
    }


    /**
     * Closing the service closes the driver, which also serves as the requests gateway, so
     * requests should not be used afterwards.
     */
    override fun close() {
        requestDriver.close()
    }
}
