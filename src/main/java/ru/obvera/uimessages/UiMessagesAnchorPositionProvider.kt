package ru.obvera.uimessages

import android.view.View

/**
 * Uses to create [UiMessagesAnchorPosition]s based on [container].
 */
public interface UiMessagesAnchorPositionProvider {

    /**
     * Creates [UiMessagesAnchorPosition] that contains snackbar position information.
     */
    public fun create(container: View): UiMessagesAnchorPosition
}
