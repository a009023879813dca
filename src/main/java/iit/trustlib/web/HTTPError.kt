/*
 * Fieldless failure kinds for HTTP calls; sealed, so a when over them can be exhaustive.
 */
package iit.trustlib.web

sealed class HTTPError: Error() {
  data object Canceled: HTTPError()

  data object ConnectionFailed: HTTPError()

  data object FileFailed: HTTPError()

  data object InvalidDataFormat: HTTPError()

  data object SecureConnectionNotEstablished: HTTPError()
}
