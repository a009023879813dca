/*
 * Converts a millisecond epoch timestamp to a LocalDateTime in the given zone, which defaults to
 * the system zone.
 */
package iit.trustx.helper

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

public fun Long.toLocalDateTime(
    zoneId: ZoneId = ZoneId.systemDefault(),
): LocalDateTime {
    return LocalDateTime.ofInstant(
        Instant.ofEpochMilli(/** epochMilli = */ this),
        zoneId,
    )
}
