package iit.trustlib.kotlin

/**
 * State of loading file interface.
 */
sealed interface FileLoadState {
    /**
     * Wait state. Load isn't active at this moment
     */
    data object Wait: FileLoadState

    /**
     * Load state
     *
     * @param progress current loading progress
     */
    @JvmInline
    value class Load(val progress: FileLoadProgress): FileLoadState
}
