/*
 * Each call is forwarded to the wrapped lambda without caching, so ownerProducer runs every time.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
