/*
 * Protocol constants: status codes, TLS API identifiers, HTTP method names, and the two GMT date
 * formats that ApiKt uses to parse and print timestamps.
 */
package idpoint.datasource_request.api

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

internal object Api {
	const val version = "1.0"



	const val BAD_REQUEST = 400
	const val UNAUTHORIZED = 401
	const val ACCESS_DENIED = 403
	const val OBJECT_NOT_FOUND = 404
	const val NOT_ACCEPTABLE = 406

	const val TLS1API = "tls1"
	const val TLS2API = "tls2"



	internal const val GET = "GET"

	internal const val HEAD = "HEAD"

	internal const val POST = "POST"

	internal const val PUT = "PUT"

	internal const val DELETE = "DELETE"



	/**
	 * Pinning GMT makes "2020-01-05" parse to midnight GMT whatever the device zone is.
	 */
	val fullDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply {
		timeZone = TimeZone.getTimeZone("GMT")
	}

	val dateDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
		timeZone = TimeZone.getTimeZone("GMT")
	}
}
