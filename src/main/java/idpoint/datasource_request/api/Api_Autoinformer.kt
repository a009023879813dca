/*
 * Maps the dispatcher auto-call ("autoinformer") API: the call-state strings, the error statuses
 * and the call-info response.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointDispatcherCallState
import idpoint.domain_gateway.request.RequestError

/**
 * Any state string that is not recognised gives null and does not fail.
 */
internal fun IDPointDispatcherCallState(apiValue: String): IDPointDispatcherCallState? = when (apiValue) {
    "in_queue" -> IDPointDispatcherCallState.IN_QUEUE
    "play_sound" -> IDPointDispatcherCallState.PLAY_SOUND
    "end_play" -> IDPointDispatcherCallState.END_PLAY_SOUND
    "reject" -> IDPointDispatcherCallState.REJECT
    "complete" -> IDPointDispatcherCallState.COMPLETE
    else -> null
}

internal val Api.autoinformerErrorMapper: (Int, Any?) -> RequestError?
    get() = { status, _ ->
        when (status) {
            // HTTP 429 means a call is already in progress.
            429 -> RequestError.AutoinformerCallBusy
            BAD_REQUEST,
            OBJECT_NOT_FOUND -> RequestError.OperationUnavailable
            else -> null
        }
    }


internal val Api.autoinformerValueMapper: (Any?) -> IDPointDispatcherCallInfo?
    get() = mapper@{
        // A response that is not a map gives null for the whole value.
        val dto = it as? Map<String, Any?> ?: return@mapper null

        // A missing or non-numeric time counts as 0, and 30 becomes 30000 ms. The state is null
        // when "call", its "state" or a known value is missing.
        IDPointDispatcherCallInfo(
            // seconds to milliseconds
            ((dto["time_to_next_call"] as? Number)?.toLong() ?: 0L) * 1000L,
            ((dto["call"] as? Map<String, Any?>)?.get("state") as? String)?.let { state -> IDPointDispatcherCallState(state) },
        )
    }
