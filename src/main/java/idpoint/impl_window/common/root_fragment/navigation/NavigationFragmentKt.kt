/*
 * Walks up from a fragment through its parent fragments and returns the first NavigationFragment,
 * which may be the fragment itself, or null. The View form starts from the fragment of the view.
 */
@file:JvmName("NavigationFragmentKt")

package idpoint.impl_window.common.root_fragment.navigation

import android.view.View

import androidx.fragment.app.Fragment

import iit.trustx.helper.fragment

inline val Fragment.parentNavigationFragment: NavigationFragment?
    get() {
        var target: Fragment? = this
        while (target != null) {
            if (target is NavigationFragment) {
                return target
            }
            target = target.parentFragment
        }
        return null
    }

inline val View.parentNavigationFragment: NavigationFragment? get() = fragment?.parentNavigationFragment
