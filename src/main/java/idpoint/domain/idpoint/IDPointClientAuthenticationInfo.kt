/*
 * Carries a client identifier with a nullable birthday for authentication.
 */
package idpoint.domain.idpoint

import iit.trustlib.kotlin.Day

data class IDPointClientAuthenticationInfo(
    val identifier: String,
    val birthday: Day?
)
