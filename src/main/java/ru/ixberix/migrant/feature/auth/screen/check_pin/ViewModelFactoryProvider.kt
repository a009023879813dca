/*
 * Supplies the ViewModelProvider.Factory as a function object and chooses the factory again on
 * each call.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Uses the owner's default factory, falling back to the fragment's one.
internal class ViewModelFactoryProvider(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // Reading value resolves the lazy owner on first use. An owner that is not a
    // HasDefaultViewModelProviderFactory yields null here.
    val ownerFactory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    // With no owner factory, the fragment's default factory is used instead.
    return ownerFactory ?: fragment.defaultViewModelProviderFactory
  }
}
