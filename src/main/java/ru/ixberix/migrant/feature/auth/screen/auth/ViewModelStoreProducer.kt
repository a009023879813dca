/*
 * Returns the view model store of the lazily resolved owner, resolving it on first invoke.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke() = ownerDelegate.value.viewModelStore
}
