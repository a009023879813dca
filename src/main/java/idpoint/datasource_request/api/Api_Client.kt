/*
 * Builds client info that requires an "id" (otherwise null), with the email and the birthday (read
 * from "birthed") optional.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointClientInfo

internal fun IDPointClientInfo(raw: Any?): IDPointClientInfo? {
    val id = raw.getString("id") ?: return null
    return IDPointClientInfo(
        identifier = id,
        email = raw.getString("email"),
        birthday = raw.getDay("birthed"),
    )
}
