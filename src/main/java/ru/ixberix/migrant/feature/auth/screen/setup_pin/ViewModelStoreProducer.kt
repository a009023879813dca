/*
 * Returns the ViewModelStore of the lazily resolved owner, which is initialized on the first call.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
