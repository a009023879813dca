/*
 * Declares an asynchronous HTTP transfer with optional credentials, whose result or HTTPError is
 * delivered to the completion callback.
 */
package iit.trustlib.web

import iit.trustlib.kotlin.Result

interface HTTPSecureClient<Credentials> : AutoCloseable {
    fun transfer(
        input: HTTPInput,
        credentials: Credentials? = null,
        completion: (Result<HTTPOutput, out HTTPError>) -> Unit
    ): AutoCloseable
}
