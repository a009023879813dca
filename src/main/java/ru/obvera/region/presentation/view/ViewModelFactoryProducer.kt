/*
 * Chooses the ViewModel factory: the owner's default factory if the owner implements
 * HasDefaultViewModelProviderFactory, otherwise the fragment's own default factory.
 */
package ru.obvera.region.presentation.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            owner as? HasDefaultViewModelProviderFactory
        }?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
