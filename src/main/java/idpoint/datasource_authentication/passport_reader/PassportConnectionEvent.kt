/*
 * Steps a passport connection reports: detection, connection, a failure carrying a
 * PassportConnectionError, or readiness with an MRZ string and a maximum command length.
 */
package idpoint.datasource_authentication.passport_reader

import kotlin.jvm.JvmInline

internal sealed interface PassportConnectionEvent {
    data object Detect : PassportConnectionEvent
    data object Connect : PassportConnectionEvent

    @JvmInline
    value class Failure(val error: PassportConnectionError) : PassportConnectionEvent

    data class ReadyForCommand(val mrz: String, val maxCommandLength: Int) : PassportConnectionEvent
}
