/*
 * Holds a client identifier plus a nullable email and birthday.
 */
package idpoint.domain.idpoint

import iit.trustlib.kotlin.Day

data class IDPointClientInfo(
    val identifier: String,
    val email: String?,
    val birthday: Day?
)
