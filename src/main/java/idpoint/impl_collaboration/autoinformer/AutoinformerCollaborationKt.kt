/*
 * Maps dispatcher call info to an autoinformer state. Queued or playing calls become Call;
 * completed calls, rejected calls and a missing call state become Available with a call time.
 */
@file:JvmName("AutoinformerCollaborationKt")

package idpoint.impl_collaboration.autoinformer

import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointDispatcherCallState
import idpoint.domain_usecase.autoinformer.AutoinformerState

internal fun IDPointDispatcherCallInfo.toAutoinformerState(timestamp: Long): AutoinformerState {
    var timestamp = timestamp
    // A positive timeToNextCall moves the call time forward and truncates it: a timestamp of 1000
    // plus 30.5 gives 1030.
    if (this.timeToNextCall > 0.0) {
        timestamp = (timestamp + timeToNextCall).toLong()
    }

    val callState = callState ?: return AutoinformerState.Available(callTime = timestamp)
    return when (callState) {
        IDPointDispatcherCallState.IN_QUEUE,
        IDPointDispatcherCallState.PLAY_SOUND,
        IDPointDispatcherCallState.END_PLAY_SOUND -> {
            AutoinformerState.Call
        }

        IDPointDispatcherCallState.COMPLETE,
        IDPointDispatcherCallState.REJECT -> {
            AutoinformerState.Available(callTime = timestamp)
        }
    }
}
