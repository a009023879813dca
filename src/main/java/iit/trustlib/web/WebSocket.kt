/*
 * Defines a socket whose open, close and message exchange each report success or an HTTPError
 * through a completion callback.
 */
package iit.trustlib.web

import iit.trustlib.kotlin.Result

interface WebSocket: AutoCloseable {
    fun open(completion: (Result<Unit, out HTTPError>) -> Unit)
    fun close(completion: (Result<Unit, out HTTPError>) -> Unit)
    fun message(message: WebSocketMessage, completion: (Result<out WebSocketMessage, out HTTPError>) -> Unit)
}
