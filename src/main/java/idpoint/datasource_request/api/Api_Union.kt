/*
 * Builds union records, reading title and updated from the same map that carries the id.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointUnionMainInfo
import idpoint.domain.idpoint.IDPointUnionWithMainInfo

internal fun IDPointUnionMainInfo(raw: Any?): IDPointUnionMainInfo {
    return IDPointUnionMainInfo(
        title = raw.getString("title"),
        updateTime = raw.getTime("updated")
    )
}

internal fun IDPointUnionWithMainInfo(raw: Any?): IDPointUnionWithMainInfo? {
    // A missing id handle makes the whole record null.
    return IDPointUnionWithMainInfo(
        handle = raw.getHandle("id") ?: return null,
        mainInfo = IDPointUnionMainInfo(raw)
    )
}
