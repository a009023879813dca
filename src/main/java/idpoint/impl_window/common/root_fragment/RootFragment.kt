/*
 * Sets up a full-screen RootLayout and, as child fragments, a scene, a poster navigation container
 * and an overlay navigation container, plus slots for advert, notification and pocket fragments.
 * onCreate adds each child only if the fragment manager does not already hold one, then routes
 * root-level back navigation and the system back button. onCreateView gives the layout callbacks
 * that turn its show, hide, add and remove requests into child fragment transactions. The getters
 * find children by container id each time, so they work only after onCreate. Which layer the
 * layout has presented decides where back presses and hierarchy callbacks go.
 */
package idpoint.impl_window.common.root_fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.XContext
import idpoint.impl_window.common.helper.SceneContextImpl
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.layout.RootLayout
import idpoint.impl_window.common.root_fragment.navigation.NavigationFragment
import idpoint.impl_window.common.root_fragment.scene.SceneFragment
import idpoint.impl_window.common.root_fragment.scene.ScenePanel
import kotlin.math.min

open class RootFragment: Fragment() {

    private val sceneContextImpl = SceneContextImpl()

    /**
     * Compares the shorter screen side in dp against 396. For example, 1080 px at density 2.75
     * gives about 392.7, so NORMAL; at density 2.5 it gives 432, so WIDE. Int divided by Float
     * yields Float, so the fraction is kept.
     */
    private fun calculateMetric(context: Context): Metric {
        val minimalSize = min(context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels)
        val density = context.resources.displayMetrics.density
        return if (minimalSize / density < 396) Metric.NORMAL else Metric.WIDE
    }

    /**
     * Builds a new XContext on every read, pairing the host context with the one shared
     * sceneContextImpl. requireContext throws if the fragment is not attached.
     */
    internal val xContext: XContext
        get() {
            val hostContext = requireContext()
            return XContext(hostContext, sceneContextImpl)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The metric is set on each attach, before onCreate and onCreateView run and before any
        // child reads it through the shared scene context.
        sceneContextImpl.metric = calculateMetric(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing children, so this check
        // keeps them from being duplicated. commitNow makes the fragment findable at once, which
        // the getters used further down in onCreate depend on.
        if (childFragmentManager.findFragmentById(SCENE_CONTAINER_ID) == null) {
            childFragmentManager.beginTransaction().run {
                val sceneFragment = SceneFragment()
                replace(SCENE_CONTAINER_ID, sceneFragment)
                show(sceneFragment)
                commitNow()
            }
        }

        if (childFragmentManager.findFragmentById(POSTER_CONTAINER_ID) == null) {
            childFragmentManager.beginTransaction().run {
                val navigationFragment = NavigationFragment()
                replace(POSTER_CONTAINER_ID, navigationFragment)
                // The poster container starts hidden and is shown only when the layout's poster
                // callback asks for it.
                hide(navigationFragment)
                commitNow()
            }
        }

        // The overlay is set up like the poster, but it gets no root back handler below and no
        // cancel flag in updateCancelAvailable.
        if (childFragmentManager.findFragmentById(OVERLAY_CONTAINER_ID) == null) {
            childFragmentManager.beginTransaction().run {
                val navigationFragment = NavigationFragment()
                replace(OVERLAY_CONTAINER_ID, navigationFragment)
                hide(navigationFragment)
                commitNow()
            }
        }

        // cancelHandler is read when the lambda runs, not when it is assigned, so a handler set
        // later still takes effect.
        sceneFragment.firstPanelNavigationFragment.backNavigationForRootHandler = {
            cancelHandler?.invoke()
        }
        sceneFragment.secondPanelNavigationFragment.backNavigationForRootHandler = {
            cancelHandler?.invoke()
        }
        posterNavigationFragment.backNavigationForRootHandler = {
            cancelHandler?.invoke()
        }

        // Registered with this fragment as the lifecycle owner, so the dispatcher enables it only
        // while the fragment is at least STARTED and removes it when the fragment is destroyed.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When the poster or a scene panel is current, an open pocket is dismissed first
                // and that press is used up. When the overlay is current, the pocket is skipped.
                if (currentNavigationFragment.id != OVERLAY_CONTAINER_ID) {
                    if (rootLayout?.dismissPocketFragment(true, animated = true) == true) {
                        return
                    }
                }

                // If the current navigation fragment cannot go back, the task is sent to the
                // background instead of finishing the activity.
                val navigationFragment = currentNavigationFragment.takeIf { fragment ->
                    fragment.supportsBackNavigation()
                }

                if (navigationFragment != null) {
                    navigationFragment.navigateBack()
                } else {
                    activity?.moveTaskToBack(false)
                }
            }
        }

        (activity as? AppCompatActivity)?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    /**
     * Null before the view exists or after it is destroyed, so the back callback and the
     * will-update hooks can call it safely at any time.
     */
    private val rootLayout: RootLayout?
        get() = (view as? RootLayout)

    /**
     * Throws if there is no view, so every public present and dismiss method needs the view to be
     * created.
     */
    private val requiredRootLayout: RootLayout
        get() = (requireView() as RootLayout)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is built in code. The container id constants tell it which ids to use for the
        // slots that child fragments are later found by.
        val view = RootLayout(requireXContext())
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        view.advertId = ADVERT_CONTAINER_ID
        view.notificationId = NOTIFICATION_CONTAINER_ID
        // The host check drops requests that arrive after the fragment is detached.
        // commitAllowingStateLoss avoids the exception a normal commit throws after the state has
        // been saved, and the show or hide runs asynchronously.
        view.setSceneTransactions(SCENE_CONTAINER_ID) { visible ->
            if (host != null) {
                childFragmentManager.beginTransaction().run {
                    if (visible) {
                        show(sceneFragment)
                    } else {
                        hide(sceneFragment)
                    }
                    commitAllowingStateLoss()
                }
            }
        }
        view.setPosterTransactions(POSTER_CONTAINER_ID) { visible ->
            if (host != null) {
                childFragmentManager.beginTransaction().run {
                    if (visible) {
                        show(posterNavigationFragment)
                    } else {
                        hide(posterNavigationFragment)
                    }
                    commitAllowingStateLoss()
                }
            }
        }
        view.setOverlayTransactions(OVERLAY_CONTAINER_ID) { visible ->
            if (host != null) {
                childFragmentManager.beginTransaction().run {
                    if (visible) {
                        show(overlayNavigationFragment)
                    } else {
                        hide(overlayNavigationFragment)
                    }
                    commitAllowingStateLoss()
                }
            }
        }
        // Pocket fragments are added and removed with commitNow so that the change is done before
        // the layout carries on with its own steps.
        view.setPocketFragmentTransaction(POCKET_CONTAINER_ID,
            addFragmentHandler = { fragment ->
                if (host != null) {
                    childFragmentManager.beginTransaction().run {
                        add(POCKET_CONTAINER_ID, fragment)
                        commitNowAllowingStateLoss()
                    }
                }
            },
            removeFragment = { fragment ->
                if (host != null) {
                    childFragmentManager.beginTransaction().run {
                        remove(fragment)
                        commitNowAllowingStateLoss()
                    }
                }
            }
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title and cancel availability are pushed to the child navigation fragments here, because
        // the defaultTitle setter skips this while there is no view.
        updateDefaultTitle()
        updateCancelAvailable()

        // After recreation, a restored non-empty poster or overlay hierarchy is shown again
        // through an empty transaction, since its fragments are already in place.
        if (posterNavigationFragment.isHierarchyNotEmpty) {
            requiredRootLayout.presentPoster(replaceFragmentTransaction = { })
        }

        if (overlayNavigationFragment.isHierarchyNotEmpty) {
            requiredRootLayout.presentOverlay(addFragmentTransaction = { })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // requireView still works here because the fragment drops its view only after
        // onDestroyView returns.
        requiredRootLayout.commitAllPresentDismissTransactions()
    }

    override fun onStart() {
        super.onStart()
        requiredRootLayout.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The shared scene context is cleared on stop, on low memory and on each configuration
        // change. The metric itself is recomputed only on the next attach.
        sceneContextImpl.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        super.onLowMemory()
        sceneContextImpl.clear()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        sceneContextImpl.clear()
    }

    var cancelHandler: (() -> Unit)? = null
    var shouldPresentSecretFragment: (() -> Fragment?)? = null

    /**
     * If the view does not exist yet, the value is only stored, and onViewCreated later passes it
     * on.
     */
    var defaultTitle: String? = null
        set(value) {
            field = value
            if (view != null) {
                updateDefaultTitle()
            }
        }

    /**
     * Skips equal values. Unlike defaultTitle it pushes even without a view, so it needs the
     * children that onCreate created.
     */
    var isCancelAvailable: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateCancelAvailable()
            }
        }

    private fun updateDefaultTitle() {
        sceneFragment.firstPanelNavigationFragment.defaultTitle = defaultTitle
        sceneFragment.secondPanelNavigationFragment.defaultTitle = defaultTitle
        posterNavigationFragment.defaultTitle = defaultTitle
        overlayNavigationFragment.defaultTitle = defaultTitle
    }

    private fun updateCancelAvailable() {
        sceneFragment.firstPanelNavigationFragment.isBackNavigationForRootAvailable = isCancelAvailable
        sceneFragment.secondPanelNavigationFragment.isBackNavigationForRootAvailable = isCancelAvailable
        posterNavigationFragment.isBackNavigationForRootAvailable = isCancelAvailable
    }

    /**
     * A non-null cast that throws if read before onCreate has added the scene fragment. The poster
     * and overlay getters below have the same requirement.
     */
    private val sceneFragment: SceneFragment
        get() {
            return childFragmentManager.findFragmentById(SCENE_CONTAINER_ID) as SceneFragment
        }

    private fun scenePanelNavigationFragment(panel: ScenePanel): NavigationFragment {
        return sceneFragment.panelNavigationFragment(panel)
    }

    private val currentScenePanelNavigationFragment: NavigationFragment
        get() {
            return sceneFragment.currentPanelNavigationFragment
        }

    private val posterNavigationFragment: NavigationFragment
        get() {
            return childFragmentManager.findFragmentById(POSTER_CONTAINER_ID) as NavigationFragment
        }

    private val overlayNavigationFragment: NavigationFragment
        get() {
            return childFragmentManager.findFragmentById(OVERLAY_CONTAINER_ID) as NavigationFragment
        }

    /**
     * Null while an overlay or poster covers the scene, so the scene update hooks do nothing at
     * those times.
     */
    private val visibleSceneFragment: SceneFragment?
        get() {
            return if (requiredRootLayout.isOverlayPresented || requiredRootLayout.isPosterPresented) {
                null
            } else {
                sceneFragment
            }
        }

    /**
     * The overlay wins over the poster, and the poster wins over the scene's current panel.
     */
    private val currentNavigationFragment: NavigationFragment
        get() {
            return when {
                requiredRootLayout.isOverlayPresented -> overlayNavigationFragment
                requiredRootLayout.isPosterPresented -> posterNavigationFragment
                else -> currentScenePanelNavigationFragment
            }
        }

    /**
     * Called before a scene panel changes. The pocket is dismissed only when the scene is the
     * visible layer.
     */
    internal fun willUpdateScenePanel(sceneFragment: SceneFragment) {
        if (sceneFragment != visibleSceneFragment) {
            return
        }
        rootLayout?.dismissPocketFragment(true)
    }

    internal fun didUpdateScenePanel(sceneFragment: SceneFragment) {
        if (sceneFragment != visibleSceneFragment) {
            return
        }
        currentScenePanelHierarchyChangedHandler?.invoke()
    }

    /**
     * Dismisses the pocket only when the hierarchy about to change belongs to the layer that
     * currently takes back presses.
     */
    internal fun willUpdateNavigationHierarchy(navigationFragment: NavigationFragment) {
        if (currentNavigationFragment != navigationFragment) {
            return
        }
        rootLayout?.dismissPocketFragment(true)
    }

    /**
     * Compares against the current scene panel, not the current layer, so poster and overlay
     * changes never fire the hierarchy handler.
     */
    internal fun didUpdateNavigationHierarchy(navigationFragment: NavigationFragment) {
        if (navigationFragment != currentScenePanelNavigationFragment) {
            return
        }
        currentScenePanelHierarchyChangedHandler?.invoke()
    }

    /**
     * The overlay hierarchy never receives the secret fragment. Every other caller gets whatever
     * shouldPresentSecretFragment returns, or null if it is not set.
     */
    internal fun shouldPresentSecretFragmentInNavigationHierarchy(navigationFragment: NavigationFragment): Fragment? {
        if (navigationFragment == overlayNavigationFragment) {
            return null
        }
        return shouldPresentSecretFragment?.invoke()
    }

    val currentScenePanel: ScenePanel
        get() {
            return sceneFragment.currentPanel
        }

    fun scenePanelHierarchy(panel: ScenePanel): List<Fragment> {
        return scenePanelNavigationFragment(panel).hierarchy
    }

    fun rootOfScenePanelHierarchy(panel: ScenePanel): Fragment? {
        return scenePanelNavigationFragment(panel).rootHierarchyFragment
    }

    val currentScenePanelHierarchy: List<Fragment>
        get() {
            return currentScenePanelNavigationFragment.hierarchy
        }

    /**
     * If the current panel is emptied, the scene switches to the other panel. For example,
     * emptying SECOND while it is current makes FIRST current.
     */
    fun updateScenePanelHierarchy(fragments: List<Fragment>, panel: ScenePanel) {
        scenePanelNavigationFragment(panel).updateHierarchy(fragments)

        sceneFragment.handlePanelRootFragmentChanged(fragments.firstOrNull(), panel)

        if (fragments.isEmpty() && panel == sceneFragment.currentPanel) {
            sceneFragment.setCurrentPanel(
                if (panel != ScenePanel.FIRST) {
                    ScenePanel.FIRST
                } else {
                    ScenePanel.SECOND
                }
            )
        }
    }

    /**
     * Switching happens only when panel is given and differs from the current one. The scene then
     * moves to that panel, and once the switch completes the old panel's hierarchy is popped
     * against its first fragment. The new fragments are added without animation, and the function
     * returns early. In every other case the fragments go to the current panel with the requested
     * animation.
     */
    fun addToScenePanelHierarchy(fragments: List<Fragment>, fromFragment: Fragment? = null, panel: ScenePanel? = null,
                                 animated: Boolean = false) {
        panel?.let {
            val updatedPanel = if (it == sceneFragment.currentPanel) null else it
            updatedPanel?.let {
                val previousPanelNavigationFragment = currentScenePanelNavigationFragment
                val panelNavigationFragment = scenePanelNavigationFragment(it)
                sceneFragment.setCurrentPanel(it, animated = animated) {
                    previousPanelNavigationFragment.hierarchy.firstOrNull()?.let { fragment ->
                        previousPanelNavigationFragment.popHierarchy(fragment, animated = false)
                    }
                }
                panelNavigationFragment.addToHierarchy(fragments, fromFragment = fromFragment, animated = false)
                return@addToScenePanelHierarchy
            }
        }

        currentScenePanelNavigationFragment.addToHierarchy(fragments, fromFragment = fromFragment, animated = animated)
    }

    /**
     * Called from didUpdateScenePanel and didUpdateNavigationHierarchy only when the change
     * concerns the visible scene or its current panel.
     */
    var currentScenePanelHierarchyChangedHandler: (() -> Unit)? = null

    /**
     * Returns the poster's first fragment only while the poster is shown. Otherwise it returns
     * null, even if the hierarchy still holds fragments.
     */
    fun getPresentedFragmentInPoster(): Fragment? {
        return posterNavigationFragment.hierarchy.firstOrNull()?.takeIf {
            requiredRootLayout.isPosterPresented
        }
    }

    /**
     * Animation is requested only when the view lifecycle is at least STARTED; otherwise the
     * poster appears at once. viewLifecycleOwner throws if there is no view.
     */
    fun presentFragmentInPoster(fragment: Fragment, animated: Boolean = false) {
        requiredRootLayout.presentPoster(
            replaceFragmentTransaction = {
                posterNavigationFragment.updateHierarchy(listOf(fragment))
            },
            animated = animated && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        )
    }

    /**
     * Dismissing clears the poster hierarchy through the layout's remove transaction. Animation is
     * used only when the view lifecycle is at least STARTED.
     */
    fun dismissPoster(animated: Boolean = false) {
        requiredRootLayout.dismissPoster(
            removeFragmentTransaction = {
                posterNavigationFragment.updateHierarchy(emptyList())
            },
            animated = animated && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        )
    }

    /**
     * The overlay hierarchy is replaced with this single fragment through the layout's add
     * transaction, using the same animation rule as the poster.
     */
    fun presentFragmentInOverlay(fragment: Fragment, animated: Boolean = false) {
        requiredRootLayout.presentOverlay(
            addFragmentTransaction = {
                overlayNavigationFragment.updateHierarchy(listOf(fragment))
            },
            animated = animated && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        )
    }

    fun dismissOverlay(animated: Boolean = false) {
        requiredRootLayout.dismissOverlay(
            removeFragmentTransaction = {
                overlayNavigationFragment.updateHierarchy(emptyList())
            },
            animated = animated && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        )
    }

    val advertFragment: Fragment?
        get() {
            return childFragmentManager.findFragmentById(ADVERT_CONTAINER_ID)
        }

    /**
     * Replaces whatever fragment is in the advert slot. The commit is asynchronous, so
     * advertFragment may still return the old fragment right after this call.
     */
    fun updateAdvertFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            replace(ADVERT_CONTAINER_ID, fragment)
            setReorderingAllowed(true)
            commitAllowingStateLoss()
        }
    }

    val notificationFragment: Fragment?
        get() {
            return childFragmentManager.findFragmentById(NOTIFICATION_CONTAINER_ID)
        }

    /**
     * Works like updateAdvertFragment but for the notification slot. Reordering is allowed, and
     * state loss is tolerated.
     */
    fun updateNotificationFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            replace(NOTIFICATION_CONTAINER_ID, fragment)
            setReorderingAllowed(true)
            commitAllowingStateLoss()
        }
    }

    internal fun getPocketFragment(): Fragment? {
        return requiredRootLayout.presentedPocketFragment
    }

    internal fun presentPocketFragment(fragment: Fragment, pocketKey: String? = null, animated: Boolean = false, completion: (() -> Unit)? = null) {
        requiredRootLayout.presentPocketFragment(fragment, pocketKey, animated, completion)
    }

    /**
     * Returns the layout's result; the back callback uses the same result to decide whether a
     * press was consumed.
     */
    internal fun dismissPocketFragment(withDismissEvent: Boolean = false, animated: Boolean = false, completion: (() -> Unit)? = null) : Boolean {
        return requiredRootLayout.dismissPocketFragment(withDismissEvent, animated, completion)
    }

    /**
     * Children are looked up by these ids, including after restoration, so the ids must stay
     * stable and distinct from one another.
     */
    private companion object {
        @Deprecated("")
        const val ADVERT_CONTAINER_ID: Int = 3001
        @Deprecated("")
        const val NOTIFICATION_CONTAINER_ID: Int = 3002
        @Deprecated("")
        const val SCENE_CONTAINER_ID: Int = 3003
        @Deprecated("")
        const val POSTER_CONTAINER_ID: Int = 3004
        @Deprecated("")
        const val OVERLAY_CONTAINER_ID: Int = 3005
        @Deprecated("")
        const val POCKET_CONTAINER_ID: Int = 3006
    }
}
