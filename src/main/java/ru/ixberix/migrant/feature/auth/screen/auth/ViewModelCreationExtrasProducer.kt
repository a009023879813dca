/*
 * Supplies CreationExtras for a view model: the given producer's extras when present and non-null,
 * else the owner's default extras, else Empty.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.let {
            val extras = it()
            if (extras != null) return extras
        }
        // The lazy owner is read only when the producer gave no extras.
        val owner = ownerDelegate.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
