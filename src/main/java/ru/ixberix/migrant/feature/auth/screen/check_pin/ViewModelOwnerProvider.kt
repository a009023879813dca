package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.ViewModelStoreOwner

// Resolves the view model store owner from the given producer.
internal class ViewModelOwnerProvider(
  private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
  /**
   * Calls the producer on every invocation; nothing is cached here.
   */
  override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
