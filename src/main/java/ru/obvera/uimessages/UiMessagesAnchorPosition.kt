package ru.obvera.uimessages

import kotlinx.coroutines.flow.StateFlow

/**
 * Uses to specify snackbar position.
 */
public interface UiMessagesAnchorPosition {

    /**
     * A position that message's top bar should be above.
     */
    public val topPosition: StateFlow<Int?>

    /**
     * Turns position tracking on or off for this anchor.
     */
    public fun setActive(active: Boolean)
}
