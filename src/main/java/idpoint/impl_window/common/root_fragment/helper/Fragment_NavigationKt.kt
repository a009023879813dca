/*
 * Lets a Fragment or View reach the nearest navigation fragment and ask it to refresh its action,
 * back navigation, navigation bar or title. Each helper resolves parentNavigationFragment first
 * and does nothing when none is reachable. The same navigation fragment also serves as the
 * HierarchyController.
 */
package idpoint.impl_window.common.root_fragment.helper

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import idpoint.impl_window.common.root_fragment.navigation.parentNavigationFragment
import iit.trustx.common.HierarchyController

fun Fragment.getHierarchyController(): HierarchyController? {
    return parentNavigationFragment
}

/**
 * Returns null instead of throwing when there is no navigation fragment, so a call from a detached
 * fragment is silently skipped.
 */
fun Fragment.updateAction() = this.parentNavigationFragment
    ?.let {
        it.invalidateAction()
    }

fun Fragment.updateBackNavigation() = this.parentNavigationFragment
    ?.let {
        it.invalidateBackNavigation()
    }

fun Fragment.updateNavigationBar() = this.parentNavigationFragment
    ?.let {
        it.invalidateNavigationBar()
    }

fun Fragment.updateTitle() = this.parentNavigationFragment
    ?.let {
        it.invalidateTitle()
    }

fun View.getHierarchyController(): HierarchyController? {
    return parentNavigationFragment
}

fun View.updateAction() = this.parentNavigationFragment
    ?.let {
        it.invalidateAction()
    }

/**
 * Null both when no controller is found and when the controller reports no fragment manager.
 */
val View.hierarchyFragmentManager: FragmentManager?
    get() = this.getHierarchyController()?.hierarchyFragmentManager
