package ru.obvera.uimessages

import kotlin.time.Duration

/**
 *  A message that will be shown for [duration] time and then removed automatically.
 */
@Slowdive
public interface TemporarySnackbarMessage : SnackbarMessage {

    /**
     * How long this snackbar message should be shown.
     */
    public val duration: Duration

    /**
     * True if the snackbar's display is global.
     * Global display means that the snackbar will be shown while the user switches between fragments.
     * Used only for DefaultHost.
     * */
    public val isGlobal: Boolean
}
