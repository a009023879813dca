/*
 * Yields, as a zero-argument function, the factory for creating view models scoped to a lazily
 * resolved owner.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FeedListFragmentWidgetDefaultViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner; an owner without a default factory gives null, so
        // the fragment's own default factory is used instead.
        return ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory)
                it.defaultViewModelProviderFactory
            else
                null
        } ?: fragment.defaultViewModelProviderFactory
    }
}
