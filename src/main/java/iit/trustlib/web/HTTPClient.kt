/*
 * Declares a closeable HTTP client delivering a Result through a completion callback.
 */
package iit.trustlib.web

import iit.trustlib.kotlin.Result

interface HTTPClient: AutoCloseable {
  fun transfer(input: HTTPInput, completion: (Result<HTTPOutput, HTTPError>) -> Unit):
      AutoCloseable
}
