/*
 * Chooses the factory used to build a ViewModel, taking the owner's default factory when the owner
 * offers one and otherwise the fragment's own default factory.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading owner.value forces the lazy owner at this point.
        val owner = owner.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        else fragment.defaultViewModelProviderFactory
    }
}
