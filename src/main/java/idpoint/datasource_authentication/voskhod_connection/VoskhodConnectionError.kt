/*
 * Defines a closed set of throwable connection failures, each a singleton with a fixed message, so
 * Canceled prints as "Voskhod connection failure (Canceled)".
 */
package idpoint.datasource_authentication.voskhod_connection

sealed class VoskhodConnectionError private constructor(message: String) : Error(message) {
	override fun toString(): String = "Voskhod connection failure ($message)"

	data object ConnectionFailed : VoskhodConnectionError("ConnectionFailed")
	data object BadPassport : VoskhodConnectionError("BadPassport")
	data object InvalidAuthentication : VoskhodConnectionError("InvalidAuthentication")
	data object VoskhodFailed : VoskhodConnectionError("VoskhodFailed")
	data object Canceled : VoskhodConnectionError("Canceled")
}
