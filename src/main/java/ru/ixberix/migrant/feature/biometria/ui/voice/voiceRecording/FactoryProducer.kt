/*
 * Chooses the ViewModelProvider.Factory for a ViewModel, taking the store owner's default factory
 * when it has one and the fragment's default factory otherwise.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

// Скопировано из сурса по androidx.fragment.app.FragmentViewModelLazyKt.viewModels
class FactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    Function0<ViewModelProvider.Factory> {
    /**
     * The safe cast gives null for an owner that is not a HasDefaultViewModelProviderFactory,
     * which selects the fragment's factory; reading ownerDelegate.value initializes the owner Lazy
     * if needed.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory

}
