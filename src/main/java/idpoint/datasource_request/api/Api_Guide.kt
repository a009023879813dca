/*
 * Maps raw guide entries to guide values, reading the identifier and title from the nested type
 * object.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData

internal fun IDPointGuideData(raw: Any?): IDPointGuideData {
    return IDPointGuideData(
        title = raw.getString("name"),
        text = raw.getString("text"),
        filePath = raw.getString("file")
    )
}

/**
 * A type with no slug gives null; link is kept only when source equals "link", and any other
 * source leaves it null.
 */
internal fun IDPointGuide(raw: Any?): IDPointGuide? {
    return IDPointGuide(
        identifier = raw.getAny("type").getString("slug") ?: return null,
        title = raw.getAny("type").getString("name"),
        link = raw.getString("link").let { if (raw.getString("source") == "link") it else null }
    )
}
