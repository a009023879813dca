/*
 * Adapts a store-owner lambda into a Function0 class; each call runs ownerProducer again, so
 * nothing is cached here.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.lifecycle.ViewModelStoreOwner

// Скопировано из сурса по androidx.fragment.app.FragmentViewModelLazyKt.viewModels
class StoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
