package ru.obvera.uimessages

/**
 * Uses to report analytics about [UiMessage] to your analytics tool.
 */
public interface UiMessageMetricsProcessor {

    /**
     * This method is called when a [UiMessage] is shown.
     */
    public fun reportShow(message: UiMessage)

    /**
     * This method is called when user taps on the [UiMessage].
     */
    public fun reportTap(message: UiMessage)
}
