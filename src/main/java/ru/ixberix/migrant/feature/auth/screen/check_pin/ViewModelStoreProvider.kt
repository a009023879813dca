package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Returns the view model store of the lazily resolved owner.
internal class ViewModelStoreProvider(
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
  /**
   * The owner resolves on first call; later calls reuse it.
   */
  override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
