/*
 * Supplies view-model creation extras on demand, trying three sources in turn.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * An explicit producer wins and the owner is then never resolved; otherwise the owner's
     * default extras are used, else empty extras.
     */
    override fun invoke() = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
