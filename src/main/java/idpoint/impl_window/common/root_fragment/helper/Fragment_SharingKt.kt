/*
 * Passes objects between fragments under one RootFragment through a ViewModel scoped to that root.
 * putToSharing stores a value and returns a numeric identifier; extractFromSharing removes the
 * value, so each one can be taken only once.
 */
package idpoint.impl_window.common.root_fragment.helper

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import idpoint.impl_window.common.root_fragment.getRootFragment

fun Fragment.putToSharing(value: Any): Int {
    val sharing = this.getSharing()
    // Gives 0 when there is no RootFragment. Identifiers start at 1, so 0 never names a stored
    // value.
    return sharing?.let {
        val identifier = it.nextSharingIdentifier()
        it.store[identifier] = value
        identifier
    } ?: 0
}

fun Fragment.extractFromSharing(identifier: Int): Any? {
    return this.getSharing()
        ?.let { it.store.remove(identifier) }
}

private fun Fragment.getSharing(): SharingViewModel? = this.getRootFragment()
    ?.let {
        // NewInstanceFactory works here because every SharingViewModel constructor parameter has a
        // default, giving it a no-argument constructor.
        val factory = ViewModelProvider.NewInstanceFactory()
        ViewModelProvider(
            it,
            factory
        ).get(SharingViewModel::class.java)
    }
