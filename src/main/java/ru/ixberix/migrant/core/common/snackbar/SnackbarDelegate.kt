/*
 * Carries a screen's snackbar show and remove requests as two hot shared flows, which
 * SnackbarObserver collects. A SnackBarConfig is turned into an event before it is emitted. Tag
 * removals go through the separate removeSnackBar flow.
 */
package ru.ixberix.migrant.core.common.snackbar

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

import ru.ixberix.migrant.core.common.BaseViewModel

class SnackbarDelegate : BaseSnackbarInterface {

    /**
     * A replay of 64 lets a collector that starts later still receive recent events. DROP_OLDEST
     * makes tryEmit succeed without suspending, and discards the oldest event once the buffer is
     * full.
     */
    private val _snackBar = MutableSharedFlow<SnackBarEvent>(
        replay = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val snackBar: SharedFlow<SnackBarEvent> = _snackBar.asSharedFlow()

    /**
     * Only the last tag is replayed, so a restarted collector receives that removal again.
     */
    private val _removeSnackBar = MutableSharedFlow<String?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val removeSnackBar: SharedFlow<String?> = _removeSnackBar.asSharedFlow()

    /**
     * Показать снекбар
     */
    override fun SnackBarConfig.show() {
        toSnackBarEvent().show()
    }

    /**
     * Показать снекбар
     */
    override fun SnackBarEvent.show() {
        _snackBar.tryEmit(this)
    }

    override fun BaseViewModel.hideSnackBarByTag(tag: String) {
        // Each call is emitted, also the same tag again; a new collector gets the last one.
        _removeSnackBar.tryEmit(tag)
    }
}
