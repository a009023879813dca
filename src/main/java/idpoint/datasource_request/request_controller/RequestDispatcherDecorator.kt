/*
 * Binds a fixed mode set to another dispatcher. The two-argument request forwards with the stored
 * modes, and every other member forwards unchanged, so session state, handlers and close all
 * belong to the wrapped dispatcher.
 */
package idpoint.datasource_request.request_controller

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestEmergency
import iit.trustlib.kotlin.Version
import java.util.EnumSet

/**
 * modes is kept by reference, not copied, so later changes to the caller's EnumSet change what
 * two-argument requests send.
 */
internal data class RequestDispatcherDecorator(
    val dispatcher: RequestDispatcher,
    val modes: EnumSet<RequestDispatcher.Mode>,
): RequestDispatcher {
    /**
     * Explicit modes take precedence: the stored set is ignored here.
     */
    override fun request(
        function: RequestDispatcher.Function,
        modes: EnumSet<RequestDispatcher.Mode>,
        completion: (RequestDispatcher.FunctionResult) -> Unit,
    ): AutoCloseable =
        dispatcher.request(function, modes, completion)

    /**
     * Wraps the original dispatcher rather than this decorator, so modes are replaced, not merged,
     * and chains stay one layer deep: d.withModes(a).withModes(b) sends only b.
     */
    override fun withModes(modes: EnumSet<RequestDispatcher.Mode>): RequestDispatcher =
        RequestDispatcherDecorator(dispatcher, modes)

    override fun request(
        function: RequestDispatcher.Function,
        completion: (RequestDispatcher.FunctionResult) -> Unit,
    ): AutoCloseable =
        dispatcher.request(function, modes, completion)

    override fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {
        dispatcher.setApplicationEnvironment(applicationVersion, systemLabel)
    }

    override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {
        dispatcher.setEmergencyHandler(handler)
    }

    override fun setInvalidAuthTokenHandler(handler: () -> Unit) {
        dispatcher.setInvalidAuthTokenHandler(handler)
    }

    /**
     * Closes the wrapped dispatcher, which is the same instance that other decorators made by
     * withModes over it use.
     */
    override fun close() {
        dispatcher.close()
    }

    override var certificate: IDPointCertificate?
        get() = dispatcher.certificate
        set(value) { dispatcher.certificate = value }
    override var credentials: IDPointCredentials?
        get() = dispatcher.credentials
        set(value) { dispatcher.credentials = value }
    override var edoAuthToken: String?
        get() = dispatcher.edoAuthToken
        set(value) { dispatcher.edoAuthToken = value }
    override var edoAuthorized: Boolean
        get() = dispatcher.edoAuthorized
        set(value) { dispatcher.edoAuthorized = value }
    override var requisites: IDPointTokenAndPhone?
        get() = dispatcher.requisites
        set(value) { dispatcher.requisites = value }
}
