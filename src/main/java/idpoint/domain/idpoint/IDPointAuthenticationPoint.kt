/*
 * A required Coordinate places the point, while name, address, operation mode, phone and info may
 * each be null.
 */
package idpoint.domain.idpoint

import iit.trustlib.kotlin.Coordinate

data class IDPointAuthenticationPoint(
    val coordinate: Coordinate,
    val name: String?,
    val address: String?,
    val operationMode: String?,
    val phone: String?,
    val info: String?,
)
