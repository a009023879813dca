/*
 * Puts a request driver and an upload driver behind the RequestManager interface, exposes them as
 * the request and upload gateways, and keeps their credentials and certificate the same. At
 * construction it registers one emergency handler on both drivers. That handler passes
 * password-update and certificate-registration emergencies to optional callbacks on the main
 * queue, and reports any other emergency as unhandled. Closing the service closes both drivers.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_gateway.request.FileUploadGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestGateway
import idpoint.domain_manager.RequestManager
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.CryptoTransportedRequestDriver
import idpoint.impl_infrastructure.driver.FileCryptoUploadDriver

import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController

class RequestService(
    private val requestDriver: CryptoTransportedRequestDriver,
    private val uploadDriver: FileCryptoUploadDriver,
    queueController: QueueController
) : Service, RequestManager {
    var needsChangePasswordHandler: (() -> Unit)? = null
    var needsRegisterTransportCertificateHandler: (() -> Unit)? = null
    private val mainQueue: DispatchQueue

    init {
        mainQueue = queueController.mainQueue
        // Both drivers share this handler, so an emergency from either one reaches the same
        // callbacks.
        requestDriver.setEmergencyHandler(::handleRequestsEmergency)
        uploadDriver.setEmergencyHandler(::handleRequestsEmergency)
    }

    override fun close() {
        requestDriver.close()
        uploadDriver.close()
    }

    override val requests: RequestGateway
        get() = requestDriver
    override val uploads: FileUploadGateway
        get() = uploadDriver
    /**
     * The getter reads only requestDriver, and the setter writes both drivers so that uploads are
     * signed with the same credentials as requests.
     */
    var authorizationCredentials: IDPointCredentials?
        get() = requestDriver.credentials
        set(newValue) {
            requestDriver.credentials = newValue
            uploadDriver.credentials = newValue
        }
    /**
     * Same pattern as authorizationCredentials: read from requestDriver, written to both.
     */
    var identificationCertificate: IDPointCertificate?
        get() = requestDriver.certificate
        set(newValue) {
            requestDriver.certificate = newValue
            uploadDriver.certificate = newValue
        }

    // Returns true when the emergency was dispatched to a handler on the main queue.
    private fun handleRequestsEmergency(emergency: RequestEmergency): Boolean {
        when (emergency) {
            RequestEmergency.NEEDS_UPDATE_PASSWORD -> {
                // The handler is looked up inside the queued block, so the callback assigned when
                // the block runs is the one that gets called.
                mainQueue {
                    needsChangePasswordHandler?.invoke()
                }
            }
            RequestEmergency.NEEDS_REGISTER_CERTIFICATE -> {
                mainQueue {
                    needsRegisterTransportCertificateHandler?.invoke()
                }
            }
            else -> {
                return false
            }
        }
        // True is returned for both known emergencies even when the matching handler is null and
        // nothing is called.
        return true
    }
}
