/*
 * Supplies the CreationExtras used when a ViewModel is created, preferring the caller's
 * extrasProducer and otherwise falling back to what the store owner offers.
 */
package ru.ixberix.migrant.feature.biometria.ui.voice.voiceRecording

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

// Скопировано из сурса по androidx.fragment.app.FragmentViewModelLazyKt.viewModels
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    /**
     * ownerDelegate.value is read only when extrasProducer is null or returns null, and an owner
     * without default extras yields CreationExtras.Empty instead of null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras else
                CreationExtras.Empty
        }

}
