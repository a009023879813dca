/*
 * Shows a dialog for every non-null config the flow emits, building it with the fragment's
 * context, but only while the owner is at least in minState.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

internal suspend fun VoiceRecordingFragment.observeDialogs(
    owner: LifecycleOwner,
    minState: Lifecycle.State,
    flow: Flow<DialogConfig?>
) {
    // Collection is cancelled when the owner drops below minState and starts again when it
    // returns.
    owner.repeatOnLifecycle(minState) {
        flow.collect { dialogConfig ->
            dialogConfig?.getDialog(requireContext())?.show()
        }
    }
}
