/*
 * Maps a numeric error code to a connection error subtype. A null code and any unlisted code both
 * give VoskhodFailed, so 103 gives BadPassport while 999 gives VoskhodFailed.
 */
@file:JvmName("VoskhodConnectionErrorKt")

package idpoint.datasource_authentication.voskhod_connection

fun VoskhodConnectionError(voskhodErrorCode: Int?): VoskhodConnectionError {
	return when (voskhodErrorCode) {
		2 -> VoskhodConnectionError.ConnectionFailed
		10, 11, 20 -> VoskhodConnectionError.VoskhodFailed
		101, 103, 104, 105, 106, 107, 108, 109 -> VoskhodConnectionError.BadPassport
		102 -> VoskhodConnectionError.InvalidAuthentication
		else -> VoskhodConnectionError.VoskhodFailed
	}
}
