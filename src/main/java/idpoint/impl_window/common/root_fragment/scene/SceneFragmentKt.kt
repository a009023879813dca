/*
 * Walks from this fragment up through its parent fragments and returns the nearest one that is a
 * SceneFragment, itself included, or null when none is found.
 */
package idpoint.impl_window.common.root_fragment.scene

import androidx.fragment.app.Fragment

val Fragment.sceneFragment: SceneFragment?
    get() {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment is SceneFragment) {
                return fragment
            }
            fragment = fragment.parentFragment
        }
        return null
    }
