package idpoint.datasource_request.file_client

import iit.trustlib.web.HTTPOutput

/**
 * The whole file's length that a download answer declares: the Content-Range total for a partial
 * (206) answer, else Content-Length. Null when the header is missing or not an integer.
 */
internal val HTTPOutput.declaredFileLength: Int?
    get() = (if (statusCode == 206) headers["Content-Range"]?.firstOrNull()?.substringAfterLast('/')
        else headers["Content-Length"]?.firstOrNull())?.toIntOrNull()
