/*
 * Builds request objects that all share one connection timeout, each given a fresh serial queue
 * from the factory.
 */
package iit.trustssl.connect.http

class HTTPRequestDispatcher(
    private val connectionTimeout: Double = 10.0,
    private val serialQueueFactory: () -> SerialQueue
) {
    fun makeRequest(
        message: HTTP.RequestMessage,
        responseHandler: (HTTP.ResponseHeader) -> HTTP.BodyReceiving? = { null },
        bodySendingProgress: ((Int, Int) -> Unit)? = null,
        bodyReceivingProgress: ((Int, Int?) -> Unit)? = null,
        completion: (HTTPRequestResult) -> Unit
    ): HTTPRequest {
        // The factory is invoked once per call, so requests never share a queue; the message and
        // callbacks pass straight through to the implementation.
        return HTTPRequestImpl(
            queue = serialQueueFactory(),
            connectionTimeout = connectionTimeout,
            message = message,
            responseHandler = responseHandler,
            bodySendingProgress = bodySendingProgress,
            bodyReceivingProgress = bodyReceivingProgress,
            completion = completion
        )
    }
}
