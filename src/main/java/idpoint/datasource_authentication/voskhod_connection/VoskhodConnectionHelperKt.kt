/*
 * Maps transport-level HTTPError values onto VoskhodConnectionError for reporting to the
 * completion handler.
 */
@file:JvmName("VoskhodConnectionHelperKt")

package idpoint.datasource_authentication.voskhod_connection

import iit.trustlib.web.HTTPError

internal fun HTTPError.getVoskhodConnectionError(): VoskhodConnectionError {
	val error = when(this) {
		HTTPError.Canceled -> VoskhodConnectionError.Canceled
		// Network and secure-connection failures both become ConnectionFailed.
		HTTPError.ConnectionFailed,
		HTTPError.SecureConnectionNotEstablished -> VoskhodConnectionError.ConnectionFailed
		HTTPError.InvalidDataFormat,
		HTTPError.FileFailed -> VoskhodConnectionError.VoskhodFailed
	}
	return error
}
