/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner producer.
 */
package ru.ixberix.migrant.feature.main.ui.main

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProducer(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    /**
     * The cast throws if the producer returns null or a non-owner.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
