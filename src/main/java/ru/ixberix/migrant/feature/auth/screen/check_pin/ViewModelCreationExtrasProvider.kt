/*
 * Produces CreationExtras on demand, as a function object used when the view model is created.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras, else the owner's default extras, else empty extras.
internal class ViewModelCreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
  /**
   * When a producer is given, its result wins and ownerDelegate is never read, so the lazy owner
   * stays unresolved. Otherwise, reading value resolves the owner.
   */
  override fun invoke(): CreationExtras =
    extrasProducer?.invoke()
      ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
}
