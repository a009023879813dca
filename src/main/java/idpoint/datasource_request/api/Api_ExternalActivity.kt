/*
 * Builds an external activity from a raw map and turns the API's system string into a known
 * external system.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointExternalActivity
import idpoint.domain.idpoint.IDPointExternalSystem

internal fun externalSystemOf(apiValue: String): IDPointExternalSystem? {
    return when (apiValue) {
        "fkz" -> IDPointExternalSystem.UCFK
        else -> null
    }
}

internal fun externalActivityOf(raw: Any?): IDPointExternalActivity? {
    // Without a url there is no activity at all; an unknown system only leaves system null.
    val url = raw.getString("url") ?: return null
    return IDPointExternalActivity(
        link = url,
        system = raw.getString("system")?.let(::externalSystemOf),
        headers = raw.getMapStringToString("headers").orEmpty()
    )
}
