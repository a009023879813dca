/*
 * Adapts an owner-producing function into a function type, calling the wrapped producer anew on
 * every invoke.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.ViewModelStoreOwner

private class StoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke() = ownerProducer()
}
