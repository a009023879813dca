/*
 * Gives the ViewModelStore of the owner held in ownerDelegate.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

// Скопировано из сурса по androidx.fragment.app.FragmentViewModelLazyKt.viewModels
class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    /**
     * The first read of ownerDelegate.value initializes the Lazy, and later calls reuse that owner
     * and return its store.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
