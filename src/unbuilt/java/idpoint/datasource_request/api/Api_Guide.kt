package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointGuideData

internal fun IDPointGuideData(raw: Any?): IDPointGuideData {
    return IDPointGuideData(
        name = raw.getString("name"),
        text = raw.getString("text"),
        link = raw.getString("file")
    )
}

/**
 * Null when type.slug is missing. The link is kept only when source equals "link"; otherwise it is
 * null.
 */
internal fun IDPointGuide(raw: Any?): IDPointGuide? {
    return IDPointGuide(
        slug = raw.getAny("type").getString("slug") ?: return null,
        name = raw.getAny("type").getString("name"),
        link = raw.getString("link").let { if (raw.getString("source") == "link") it else null }
    )
}
