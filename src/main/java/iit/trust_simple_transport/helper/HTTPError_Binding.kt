/*
 * Formats log lines by putting a fixed envelope emoji before the message text.
 */
package iit.trust_simple_transport.helper

const val logEmoticon = "✉️"

fun logMessage(message: String): String = "$logEmoticon $message"
