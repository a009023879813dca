package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

// Resets the view model to its initial state using the default arguments.
class VoiceRecordingInitialResetRunnable(
    private val fragment: VoiceRecordingFragment
) : Runnable {
    /**
     * fragment.viewModel is read each time this runs, not at construction.
     */
    override fun run() =
        fragment.viewModel.setCurrentInitial()
}
