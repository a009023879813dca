/*
 * Enumerates call states from IN_QUEUE through sound playback to COMPLETE or REJECT.
 */
package idpoint.domain.idpoint

enum class IDPointDispatcherCallState {
    IN_QUEUE, PLAY_SOUND, END_PLAY_SOUND, COMPLETE, REJECT
}
