/*
 * Loads authentication points by optional location and keyword, reporting list state and results
 * through two assignable observers; it is AutoCloseable.
 */
package idpoint.domain_usecase.authentication_points

import idpoint.domain.idpoint.IDPointAuthenticationPoint

import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.ListState

interface AuthenticationPoints: AutoCloseable
{
    var pointListStateObserver: ((state: ListState) -> Unit)?
    var pointsObserver: ((list: List<IDPointAuthenticationPoint>) -> Unit)?

    fun loadPointList(location: Coordinate?, keyword: String?, subload: Boolean, limit: Int)
}
