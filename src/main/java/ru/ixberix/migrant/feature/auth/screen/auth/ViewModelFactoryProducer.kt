/*
 * Picks the view model factory: the owner's default factory when it has one, else the fragment's.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // For an owner without a default factory the when yields null, so the elvis falls back to
        // the fragment.
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> null
        } ?: fragment.defaultViewModelProviderFactory
    }
}
