/*
 * Five optional fields describing a shipment reason, with its date held as a Day.
 */
package idpoint.domain.edo

import iit.trustlib.kotlin.Day

data class EdoFormShipReason(
    val name: String? = null,
    val number: String? = null,
    val date: Day? = null,
    val info: String? = null,
    val identifier: String? = null
)
