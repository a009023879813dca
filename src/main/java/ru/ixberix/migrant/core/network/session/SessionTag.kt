/*
 * A request tag that can reapply its scheme's auth to a request and records its session's creation
 * time.
 */
package ru.ixberix.migrant.core.network.session

import java.time.Instant
import okhttp3.Request
import ru.ixberix.migrant.data.auth.Session

interface SessionTag {
    fun authenticate(request: Request, session: Session): Request
    val sessionCreated: Instant
}
