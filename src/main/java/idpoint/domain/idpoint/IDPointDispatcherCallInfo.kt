/*
 * Holds the time to the next call and a call state, which defaults to null.
 */
package idpoint.domain.idpoint

data class IDPointDispatcherCallInfo(
    val timeToNextCall: Long,
    val callState: IDPointDispatcherCallState? = null
)
