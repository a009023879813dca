/*
 * Holds the shared value map and a counter whose pre-increment yields identifiers 1, 2, 3, and so
 * on.
 */
package idpoint.impl_window.common.root_fragment.helper

import androidx.lifecycle.ViewModel

internal data class SharingViewModel(
    val store: MutableMap<Int, Any> = mutableMapOf(),
    private var sharingCounter: Int = 0
) : ViewModel() {
    fun nextSharingIdentifier(): Int {
        return ++sharingCounter
    }
}
