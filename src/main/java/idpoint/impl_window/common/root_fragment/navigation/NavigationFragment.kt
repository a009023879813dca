/*
 * Hosts a stack of child fragments in one container inside a NavigationLayout and tags each child
 * with its depth ("0", "1", ...), so the stack can be rebuilt later by looking up those tags. The
 * navigation bar takes its title, action item, back availability and appearance from the top child
 * through the owner interfaces, or falls back to defaults. The bar is refreshed on start and after
 * each back stack change while the fragment is started. Each hierarchy edit tells the root
 * fragment before it happens and tells the scene fragment whether more than one level will remain.
 * The top child is told it became visible only when this fragment and its parent are shown, it is
 * started, and the process is active.
 */
package idpoint.impl_window.common.root_fragment.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import idpoint.impl_window.common.root_fragment.getRootFragment
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.scene.sceneFragment

import iit.trustlib.helper.indexOrNullOf
import iit.trusttool.helper.ProcessActivityHelper
import iit.trustx.common.ActionHolder
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.HierarchyController
import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner
import iit.trustx.common.NavigationHolder
import iit.trustx.common.NavigationOwner
import iit.trustx.common.TitleHolder
import iit.trustx.common.TitleOwner
import iit.trustx.common.VisibleElement

class NavigationFragment : Fragment(),
    HierarchyController,
    ActionHolder, ActionOwner,
    NavigationHolder, NavigationOwner,
    TitleHolder, TitleOwner {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each commit or pop in the child manager lands here, and this is what keeps the bar and
        // the child's visibility in step with the stack.
        childFragmentManager.addOnBackStackChangedListener(::handleBackStackChanging)
        // Only the switch to active matters; becoming inactive changes nothing.
        processStateTracker.processActivityChangedHandler = { isActive ->
            if (isActive) {
                updateCurrentFragmentVisibility()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        processStateTracker.close()
    }

    /**
     * This is null before onCreateView, so bar updates made before then do nothing.
     */
    private inline val navigationBar get() = (view as? NavigationLayout)?.navigationBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NavigationLayout(requireXContext()).apply {
            // Every transaction and findFragmentById call targets this one fixed id.
            contentView.id = CONTAINER_ID
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view as NavigationLayout).navigationBarAppearance = requiredNavigationBarAppearance
        navigationBar?.let {
            it.navigationHandler = ::navigateBack
            // The root fragment decides whether there is a fragment to show; if there is, it is
            // pushed with animation on top of the current stack.
            it.secretGestureHandler = { getRootFragment()?.shouldPresentSecretFragmentInNavigationHierarchy(this)?.let { fragment -> pushToHierachy(fragment, true) } }
        }
    }

    override fun onStart() {
        super.onStart()

        updateNavigationBar()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        updateCurrentFragmentVisibility()
    }

    private fun handleBackStackChanging() {
        // Below STARTED the change is ignored, and onStart refreshes the bar instead.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        updateNavigationBar()
        getRootFragment()?.didUpdateNavigationHierarchy(this)

        updateCurrentFragmentVisibility()
    }

    private fun updateNavigationBar() {
        navigationBar?.let {
            it.title = title ?: defaultTitle
            it.actionItem = actionItem
            it.isNavigationAvailable = supportsBackNavigation()
        }
        (view as? NavigationLayout)?.navigationBarAppearance = requiredNavigationBarAppearance
    }

    private fun updateCurrentFragmentVisibility() {
        // requireParentFragment throws if this fragment has no parent fragment, so this fragment
        // has to be hosted as a child.
        if (!isHidden && !requireParentFragment().isHidden &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) &&
            processStateTracker.isProcessActive
        ) {
            (currentFragment as? VisibleElement)?.becomeVisible()
        }
    }

    private val processStateTracker = ProcessActivityHelper()

    /**
     * Gives the child currently shown in the container, which is the top of the stack.
     */
    private inline val currentFragment get() = childFragmentManager.findFragmentById(CONTAINER_ID)

    /**
     * Uses DEFAULT when the top child is not a NavigationBarOwner.
     */
    private inline val requiredNavigationBarAppearance get() = (currentFragment as? NavigationBarOwner)?.navigationBarAppearance ?: NavigationBarAppearance.DEFAULT

    // ActionOwner

    override val actionItem: ActionItem? get() = (currentFragment as? ActionOwner)?.actionItem

    override fun invalidateAction() {
        navigationBar?.actionItem = actionItem
    }

    // NavigationOwner

    override fun supportsBackNavigation(): Boolean {
        val openFragment = currentFragment as? NavigationOwner
        // A child that handles its own back wins. Otherwise two or more entries always allow back,
        // while 0 or 1 entry depends on the root flag. For example, with 1 entry and the flag off,
        // back is unavailable.
        return if (openFragment?.supportsBackNavigation() == true) true
        else {
            if (childFragmentManager.backStackEntryCount <= 1) isBackNavigationForRootAvailable else true
        }
    }

    /**
     * Back goes to the child first, then pops the stack, and at root it is handed to
     * backNavigationForRootHandler.
     */
    override fun navigateBack() {
        val openFragment = currentFragment as? NavigationOwner
        if (openFragment?.supportsBackNavigation() == true) {
            openFragment.navigateBack()
        } else {
            val currentCount = childFragmentManager.backStackEntryCount
            if (currentCount <= 1) {
                if (isBackNavigationForRootAvailable) {
                    backNavigationForRootHandler?.invoke()
                }
            } else {
                getRootFragment()?.willUpdateNavigationHierarchy(this)
                // The pop removes one entry, so more than two entries before it means at least two
                // remain. For example, 3 entries leaves 2, which gives true.
                sceneFragment?.navigationHierarchyBecameNotTrivial(this, childFragmentManager.backStackEntryCount > 2)
                childFragmentManager.popBackStack()
            }
        }
    }

    var isBackNavigationForRootAvailable: Boolean = false
        set(value) {
            // Skipping an unchanged value avoids a redundant bar refresh.
            if (field == value) return
            field = value

            updateNavigationBar()
        }

    /**
     * Only invoked from navigateBack at root level, and only while
     * isBackNavigationForRootAvailable is true.
     */
    var backNavigationForRootHandler: (() -> Unit)? = null

    override fun invalidateBackNavigation() {
        navigationBar?.let {
            it.isNavigationAvailable = supportsBackNavigation()
        }
    }

    // TitleOwner

    override val title: String? get() = (currentFragment as? TitleOwner)?.title

    var defaultTitle: String? = null
        set(value) {
            field = value
            // Before CREATED the value is only stored; updateNavigationBar in onStart applies it.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return

            invalidateTitle()
        }

    override fun invalidateTitle() {
        navigationBar?.let {
            it.title = title ?: defaultTitle
        }
    }

    fun invalidateNavigationBar() {
        (view as? NavigationLayout)?.navigationBarAppearance = requiredNavigationBarAppearance
    }

    // HierarchyController

    val isHierarchyNotEmpty get() = childFragmentManager.backStackEntryCount > 0

    /**
     * The root child is always added with tag "0".
     */
    val rootHierarchyFragment get() = childFragmentManager.findFragmentByTag("0")

    /**
     * Collects children by consecutive tags starting at "0" and stops at the first missing tag.
     * For example, tags 0, 1 and 3 give a two-item list.
     */
    val hierarchy: List<Fragment>
        get() {
            val list = arrayListOf<Fragment>()
            var index = 0
            while (true) {
                list += childFragmentManager.findFragmentByTag(index.toString()) ?: break
                index++
            }
            return list
        }

    /**
     * Replaces the whole stack: the first fragment becomes root "0" and the rest are added above
     * it.
     */
    fun updateHierarchy(fragments: List<Fragment>) {
        getRootFragment()?.willUpdateNavigationHierarchy(this)

        if (fragments.isEmpty()) {
            // An inclusive pop of "0" clears every entry, including the root.
            childFragmentManager.popBackStack("0", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            sceneFragment?.navigationHierarchyBecameNotTrivial(this, false)
            return
        }

        val rootFragment = fragments.first()

        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.replace(CONTAINER_ID, rootFragment, "0")
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        fragmentTransaction.setReorderingAllowed(true)

        // The pop and the commit are both queued and run in order, so the old stack is cleared
        // before the new root is added.
        childFragmentManager.popBackStack("0", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentTransaction.addToBackStack("0")
        fragmentTransaction.commitAllowingStateLoss()

        // Tags continue from 1 so that they match stack depth for the hierarchy lookup.
        var number = 1
        fragments.drop(1).forEach { fragment ->
            val ft = childFragmentManager.beginTransaction()
            ft.add(CONTAINER_ID, fragment, number.toString())
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ft.setReorderingAllowed(true)

            ft.addToBackStack(number.toString())
            ft.commitAllowingStateLoss()
            number++
        }

        sceneFragment?.navigationHierarchyBecameNotTrivial(this, fragments.size > 1)
    }

    fun addToHierarchy(fragments: List<Fragment>, fromFragment: Fragment? = null, animated: Boolean = false) {
        getRootFragment()?.willUpdateNavigationHierarchy(this)

        // Falls back to 0 when fromFragment is null or not in the stack. For example, with [A, B,
        // C] and from A, the index is 0 and the new fragments get tags from "1".
        val index = fromFragment?.let { hierarchy.indexOrNullOf(it) } ?: 0

        val parentTransaction = childFragmentManager.beginTransaction()
        parentTransaction.setReorderingAllowed(true)
        var number = index + 1
        // Pops back to index only if entries sit above it; the pop keeps the entry at index.
        if (number < hierarchy.size) {
            childFragmentManager.popBackStack(index.toString(), 0)
        }

        fragments.forEach { fragment ->
            val ft = childFragmentManager.beginTransaction()
            ft.add(CONTAINER_ID, fragment, number.toString())
            if (animated) {
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            }
            ft.setReorderingAllowed(true)
            ft.addToBackStack(number.toString())
            ft.commitAllowingStateLoss()
            number++
        }

        // number ends at index + 1 + fragments.size. With index 0 and no fragments it is 1, so
        // this reports false.
        sceneFragment?.navigationHierarchyBecameNotTrivial(this, number > 1)
        parentTransaction.commitAllowingStateLoss()
    }

    override fun pushToHierachy(fragment: Fragment, animated: Boolean) {
        getRootFragment()?.willUpdateNavigationHierarchy(this)

        val ft = childFragmentManager.beginTransaction()

        // The tag equals the current entry count, so with 2 entries the new child gets "2", which
        // keeps tags equal to depth.
        val number = childFragmentManager.backStackEntryCount
        ft.add(CONTAINER_ID, fragment, number.toString())

        if (animated) {
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        ft.setReorderingAllowed(true)

        ft.addToBackStack(number.toString())
        // Any existing entry means that after the push there will be at least two levels.
        sceneFragment?.navigationHierarchyBecameNotTrivial(this, number > 0)
        ft.commitAllowingStateLoss()
    }

    override fun popHierarchy(toFragment: Fragment?, animated: Boolean) {
        if (toFragment != null) {
            // A fragment not in the stack leaves everything unchanged and sends no notifications.
            hierarchy.indexOrNullOf(toFragment)?.let { index ->
                getRootFragment()?.willUpdateNavigationHierarchy(this)

                // This is a non-inclusive pop, so toFragment stays on top.
                childFragmentManager.popBackStack(index.toString(), 0)
                sceneFragment?.navigationHierarchyBecameNotTrivial(this, index > 0)
            }
        } else {
            val currentCount = childFragmentManager.backStackEntryCount
            if (currentCount > 0) {
                getRootFragment()?.willUpdateNavigationHierarchy(this)

                childFragmentManager.popBackStack()
                // After the pop, currentCount - 1 entries remain; more than two before means at
                // least two after.
                sceneFragment?.navigationHierarchyBecameNotTrivial(this, currentCount > 2)
            }
        }
    }

    override val hierarchyFragmentManager get() = childFragmentManager

    private companion object {

        /**
         * One shared container id is used by every child transaction of this fragment.
         */
        @Deprecated("deprecated")
        const val CONTAINER_ID = 4001
    }
}
