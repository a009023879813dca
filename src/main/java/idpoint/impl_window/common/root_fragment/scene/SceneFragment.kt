/*
 * Hosts two NavigationFragment children in fixed containers, shows one at a time, and switches
 * between them through a scene bar. The selected panel is kept in a ViewModel so it outlives the
 * view. onCreate installs both children, onViewCreated sets the bar's icons and handlers, and
 * setCurrentPanel drives doPanelTransition. A transition shows the target, animates the layout,
 * then hides the source in the layout's callback. A request that arrives mid-transition is parked
 * as one pending completion and run by a recursive call afterwards, and the root fragment is told
 * before and after each switch.
 */
package idpoint.impl_window.common.root_fragment.scene

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.impl_window.common.root_fragment.getRootFragment
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.navigation.NavigationFragment
import idpoint.impl_window.common.root_fragment.scene.ScenePanel.FIRST
import idpoint.impl_window.common.root_fragment.scene.ScenePanel.SECOND

class SceneFragment : Fragment() {

    /**
     * Holds the selected panel. It is read by every panel getter, so it must be written before a
     * transition looks up its target.
     */
    data class SupportModel(var currentPanel: ScenePanel = FIRST) : ViewModel()

    private val supportModel by viewModels<SupportModel>()

    private val sceneBar: SceneBar
        get() = (view as SceneFragmentLayout).sceneBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If either container is empty, both children are replaced with new ones and shown or
        // hidden by the stored panel. The commit is synchronous so the container getters used in
        // onViewCreated already find them.
        if (childFragmentManager.findFragmentById(FIRST_PANEL_CONTAINER_ID) == null ||
            childFragmentManager.findFragmentById(SECOND_PANEL_CONTAINER_ID) == null
        ) {
            with(childFragmentManager.beginTransaction()) {
                val firstPanelFragment = NavigationFragment()
                val secondPanelFragment = NavigationFragment()
                replace(FIRST_PANEL_CONTAINER_ID, firstPanelFragment, null)
                replace(SECOND_PANEL_CONTAINER_ID, secondPanelFragment, null)
                when (supportModel.currentPanel) {
                    FIRST -> {
                        show(firstPanelFragment)
                        hide(secondPanelFragment)
                    }
                    SECOND -> {
                        hide(firstPanelFragment)
                        show(secondPanelFragment)
                    }
                }
                commitNowAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        SceneFragmentLayout(requireXContext()).also {
            it.firstPanelId = FIRST_PANEL_CONTAINER_ID
            it.secondPanelId = SECOND_PANEL_CONTAINER_ID
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sceneFragmentLayout = view as SceneFragmentLayout

        // The bar starts unavailable while the second panel's hierarchy is empty;
        // handlePanelRootFragmentChanged can turn it back on.
        if (secondPanelNavigationFragment.isHierarchyNotEmpty.not()) {
            sceneFragmentLayout.isSceneBarAvailable = false
        }

        sceneFragmentLayout.currentPanel = supportModel.currentPanel

        with(sceneBar) {
            setPanelIcon((firstPanelNavigationFragment.rootHierarchyFragment as? Panel)?.panelIcon, FIRST)
            setPanelIcon((secondPanelNavigationFragment.rootHierarchyFragment as? Panel)?.panelIcon, SECOND)

            addButtonHandler = {
                (currentPanelNavigationFragment.rootHierarchyFragment as? Panel)?.handleSceneAddAction()
            }

            // A switch needs a different target, no running transition, and at most one fragment
            // in the current panel's hierarchy. The first panel's root must also approve as a
            // SceneNavigationDelegate, whichever panel is current. The change handler then gets
            // the previous panel.
            needsChangeSelectedPanelHandler = { toPanel ->
                if (toPanel != supportModel.currentPanel) {
                    if (panelTransitioning.not()) {
                        if (currentPanelNavigationFragment.hierarchy.size <= 1) {
                            if ((firstPanelNavigationFragment.rootHierarchyFragment as? SceneNavigationDelegate)
                                    ?.shouldNavigateToScenePanel(toPanel) == true
                            ) {
                                val old = supportModel.currentPanel
                                setCurrentPanel(toPanel, animated = true)
                                currentPanelDidChangeHandler?.invoke(old)
                            }
                        }
                    }
                }
            }
        }

        // The bar is hidden while the current panel has anything pushed above its root, so a
        // hierarchy size of 2 hides it.
        sceneFragmentLayout.isSceneBarHidden = currentPanelNavigationFragment.hierarchy.size > 1
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Only the visible panel is told, so the hidden one keeps its own state.
        currentPanelNavigationFragment.onHiddenChanged(hidden)
    }

    val firstPanelNavigationFragment: NavigationFragment
        get() = childFragmentManager.findFragmentById(FIRST_PANEL_CONTAINER_ID) as NavigationFragment

    val secondPanelNavigationFragment: NavigationFragment
        get() = childFragmentManager.findFragmentById(SECOND_PANEL_CONTAINER_ID) as NavigationFragment

    fun handlePanelRootFragmentChanged(rootFragment: Fragment?, panel: ScenePanel) {
        // Only the second panel's root decides whether the bar is usable; a null root disables it,
        // while the first panel only updates its icon.
        if (panel == SECOND) {
            (view as SceneFragmentLayout).isSceneBarAvailable = rootFragment != null
        }
        sceneBar.setPanelIcon((rootFragment as? Panel)?.panelIcon, panel)
    }

    // Panel

    var currentPanelDidChangeHandler: ((ScenePanel) -> Unit)? = null

    /**
     * The setter always switches without animation and without a completion.
     */
    var currentPanel: ScenePanel
        get() = supportModel.currentPanel
        set(value) {
            setCurrentPanel(value, false)
        }

    fun setCurrentPanel(value: ScenePanel, animated: Boolean = false, completion: (() -> Unit)? = null) {
        // The outgoing fragment is read before the model changes, because
        // currentPanelNavigationFragment follows the model.
        val oldPanel = currentPanelNavigationFragment
        supportModel.currentPanel = value
        doPanelTransition(oldPanel, animated, completion)
    }

    private var panelTransitioning: Boolean = false

    private var panelTransitionAnimated: Boolean = false
    private var panelTransitionCompletion: (() -> Unit)? = null

    fun panelNavigationFragment(panel: ScenePanel): NavigationFragment =
        when (panel) {
            ScenePanel.FIRST -> firstPanelNavigationFragment
            ScenePanel.SECOND -> secondPanelNavigationFragment
        }

    val currentPanelNavigationFragment: NavigationFragment get() = panelNavigationFragment(supportModel.currentPanel)

    internal fun navigationHierarchyBecameNotTrivial(navigationFragment: NavigationFragment, notTrivial: Boolean) {
        // Hierarchy changes in the panel that is not current leave the bar as it is.
        if (navigationFragment != currentPanelNavigationFragment) return

        (view as? SceneFragmentLayout)?.setSceneBarHidden(notTrivial, animated = true)
    }

    private fun doPanelTransition(fromPanelNavigationFragment: NavigationFragment, animated: Boolean, completion: (() -> Unit)?) {
        // The newest request overwrites the pending flag and completion, and the one it replaces
        // runs at once. The model already holds the newest panel, so the follow-up transition aims
        // there.
        if (panelTransitioning) {
            val oldCompletion = panelTransitionCompletion
            panelTransitionAnimated = animated
            panelTransitionCompletion = completion
            if (oldCompletion != null) oldCompletion()
        } else {
            // When the target equals the source, for example setting FIRST while FIRST is current,
            // only the completion runs and nothing is flagged.
            val toPanelNavigationFragment = currentPanelNavigationFragment
                .let { if (it == fromPanelNavigationFragment) null else it }
                ?: run {
                    completion?.invoke()
                    return
                }

            panelTransitioning = true

            (requireView() as SceneFragmentLayout).setSceneBarHidden(toPanelNavigationFragment.hierarchy.size > 1, animated)
            this.getRootFragment()?.willUpdateScenePanel(this)

            with(childFragmentManager.beginTransaction()) {
                // The target is shown before the layout animates so both panels are visible during
                // it; the source is hidden only in the callback.
                show(toPanelNavigationFragment)
                commitAllowingStateLoss()
            }

            (requireView() as SceneFragmentLayout).setCurrentPanel(supportModel.currentPanel, animated) {
                with(childFragmentManager.beginTransaction()) {
                    hide(fromPanelNavigationFragment)
                    commitAllowingStateLoss()
                }

                (this@SceneFragment).getRootFragment()?.didUpdateScenePanel(this@SceneFragment)

                completion?.invoke()

                // The flag is cleared before the recursive call so that call starts a new
                // transition. If the pending request ended on the panel just reached, it only runs
                // the pending completion. For example, FIRST to SECOND followed mid-way by FIRST
                // ends with SECOND to FIRST.
                panelTransitioning = false

                val nextAnimated = panelTransitionAnimated
                val nextCompletion = panelTransitionCompletion
                panelTransitionAnimated = false
                panelTransitionCompletion = null

                doPanelTransition(toPanelNavigationFragment, nextAnimated, nextCompletion)
            }
        }
    }

    private companion object {

        /**
         * These ids are shared by the container lookups in this class and the layout's panel ids,
         * so both must keep the same values.
         */
        @Deprecated("")
        internal const val FIRST_PANEL_CONTAINER_ID = 5001

        @Deprecated("")
        internal const val SECOND_PANEL_CONTAINER_ID = 5002
    }
}
