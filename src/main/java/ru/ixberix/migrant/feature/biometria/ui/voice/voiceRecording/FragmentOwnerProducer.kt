/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.fragment.app.Fragment

// Скопировано из сурса по androidx.fragment.app.FragmentViewModelLazyKt.viewModels
class FragmentOwnerProducer(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke() = fragment
}
