/*
 * Declares a paged fetch of authentication points that takes an optional location and keyword;
 * each callback delivers one page and whether more pages follow.
 */
package idpoint.domain_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain_interactor.TaskInteractor

import iit.trustlib.kotlin.Coordinate

interface AuthenticationPointsFetching: TaskInteractor {
    fun fetchAuthenticationPoints(
        location: Coordinate? = null,
        keyword: String?,
        offset: Int,
        limit: Int?,
        completion: (pointPage: List<IDPointAuthenticationPoint>, morePages: Boolean) -> Unit
    )
}
