/*
 * Walks up from this fragment (itself included) through each parent and returns the first
 * RootFragment found, or null if the chain has none.
 */
package idpoint.impl_window.common.root_fragment

import androidx.fragment.app.Fragment

internal fun Fragment.getRootFragment(): RootFragment? {
    var fragment: Fragment? = this
    while (fragment != null) {
        if (fragment is RootFragment) {
            return fragment
        }
        fragment = fragment.parentFragment
    }
    return null
}
