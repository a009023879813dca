/*
 * Lets any nested fragment present, dismiss and look up a pocket fragment through the nearest
 * RootFragment. The same file keeps two pocket flags in a fragment's arguments bundle. Without a
 * RootFragment, present and dismiss fall back to false, and the lookup yields null.
 */
package idpoint.impl_window.common.root_fragment.helper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import idpoint.impl_window.common.root_fragment.getRootFragment

private const val MODAL_IN_POCKET_BOX_KEY = "MODAL_IN_POCKET_BOX"
private const val CUSTOM_BACKGROUND_IN_POCKET_BOX_KEY = "CUSTOM_BACKGROUND_IN_POCKET_BOX"

fun Fragment.getPresentedPocket() = this.getRootFragment()
    ?.getPocketFragment()

fun Fragment.presentPocket(
    fragment: Fragment,
    pocketKey: String? = null,
    animated: Boolean
) = this.getRootFragment()
    ?.let {
        // The true that follows only means a RootFragment was found, not that the pocket was
        // actually shown.
        it.presentPocketFragment(fragment, pocketKey, animated)
        true
    } ?: false

fun Fragment.dismissPocket(animated: Boolean) = this.getRootFragment()
    ?.let {
        it.dismissPocketFragment(animated = animated)
    } ?: false


fun Fragment.setPocketFragmentResultListener(
    requestKey: String,
    listener: (String, Bundle) -> Unit
) {
    // Results must be sent through the root's child fragment manager to reach this listener. This
    // fragment is the lifecycle owner, so the listener is dropped once it is destroyed.
    this.getRootFragment()?.childFragmentManager?.setFragmentResultListener(
        requestKey,
        this,
        listener
    )
}


val Fragment.isPresentModalInPocketBox: Boolean get() {
    // Missing arguments or a missing key both read as false.
    return this.arguments?.getBoolean(MODAL_IN_POCKET_BOX_KEY) ?: false
}

fun Fragment.setPresentModalInPocketBox(value: Boolean) {
    val arguments = this.arguments
    // Writes into the existing bundle so other arguments stay intact; a new bundle is created only
    // when there are no arguments yet.
    if (arguments != null) {
        arguments.putBoolean(MODAL_IN_POCKET_BOX_KEY, value)
    } else {
        this.arguments = bundleOf(MODAL_IN_POCKET_BOX_KEY to value)
    }
}

val Fragment.isCustomBackgroundInPocketBox: Boolean get() {
    return this.arguments?.getBoolean(CUSTOM_BACKGROUND_IN_POCKET_BOX_KEY) ?: false
}

fun Fragment.setCustomBackgroundInPocketBox(value: Boolean) {
    val arguments = this.arguments
    if (arguments != null) {
        arguments.putBoolean(CUSTOM_BACKGROUND_IN_POCKET_BOX_KEY, value)
    } else {
        this.arguments = bundleOf(CUSTOM_BACKGROUND_IN_POCKET_BOX_KEY to value)
    }
}
