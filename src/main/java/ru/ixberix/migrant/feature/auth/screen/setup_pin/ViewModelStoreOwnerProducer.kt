/*
 * Adapts an owner-producing function to return a ViewModelStoreOwner; the cast throws
 * ClassCastException if the produced object is not one.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer<T : Any>(
    private val ownerProducer: () -> T
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
