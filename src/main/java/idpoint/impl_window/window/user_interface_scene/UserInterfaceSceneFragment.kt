/*
 * Hosts the user interface scene in a RootFragment and turns the scene's commands into changes of
 * the two scene panels, the overlay and the poster. A ViewModel holds a UserInterfaceSceneImpl and
 * keeps it registered with the scene management instrument for the ViewModel's lifetime, so the
 * scene outlives recreation of the fragment. The fragment attaches its handlers to that scene in
 * onStart and detaches them in onStop, so commands reach it only while it is started.
 * Configuration switches rebuild the panel roots, and entity commands open, refresh or close
 * EntityWindow fragments in the current hierarchy. Every hierarchy change is reported back to the
 * scene as the list of opened entities.
 */
package idpoint.impl_window.window.user_interface_scene

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_presentation.common.contractorId
import idpoint.domain_presentation.common.rootContractorsEntity
import idpoint.domain_presentation.common.rootWorkflowsEntity
import idpoint.domain_presentation.common.unionHandle
import idpoint.domain_presentation.common.workflow
import idpoint.domain_presentation.common.isSupportsEntity
import idpoint.domain_presentation.instrument.SceneManagementInstrument
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.buildEntryFragment
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.helper.windowDefaultCaptionString
import idpoint.impl_window.common.root_fragment.RootFragment
import idpoint.impl_window.common.root_fragment.scene.ScenePanel
import idpoint.impl_window.common.root_fragment.scene.ScenePanel.FIRST
import idpoint.impl_window.common.root_fragment.scene.ScenePanel.SECOND
import idpoint.impl_window.window.connectivity.ConnectivityFragment
import idpoint.impl_window.window.notification.NotificationFragment
import idpoint.impl_window.window.ring.RingFragment
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntityCommand
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntityCommand.CloseContractor
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntityCommand.CloseUnion
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntityCommand.CloseWorkflow
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntityCommand.OpenEntities
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntityCommand.UpdateEntity
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntryCommand
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntryCommand.DismissEntry
import idpoint.impl_window.window.user_interface_scene.UserInterfaceSceneImpl.EntryCommand.PresentEntry

class UserInterfaceSceneFragment : RootFragment() {
    companion object {
        private const val CANCEL_REQUEST_KEY_ARG = "CANCEL_REQUEST_KEY"

        /**
         * Arguments are set only for a non-null key, so a fragment built without a key has null
         * arguments, cancelRequestKey reads as null and cancel stays unavailable.
         */
        fun build(cancelRequestKey: String? = null): UserInterfaceSceneFragment {
            return UserInterfaceSceneFragment().apply {
                if (cancelRequestKey != null) {
                    arguments = bundleOf(CANCEL_REQUEST_KEY_ARG to cancelRequestKey)
                }
            }
        }

        private fun getCancelRequestKey(arguments: Bundle): String? {
            return arguments.getString(CANCEL_REQUEST_KEY_ARG)
        }
    }

    /**
     * Read from the arguments on every access rather than cached; it is null when the arguments or
     * the key are absent.
     */
    private val cancelRequestKey: String? get() = arguments?.let { getCancelRequestKey(it) }

    private class SceneViewModelFactory(
        val sceneManagement: SceneManagementInstrument,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns a SceneViewModel, so the factory only fits
         * requests for that class, as made by the sceneViewModel delegate below.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SceneViewModel(sceneManagement) as T
        }
    }

    private class SceneViewModel(
        val sceneManagement: SceneManagementInstrument,
    ) : ViewModel() {
        /**
         * Created once per ViewModel, so the same scene object stays registered while the fragment
         * is recreated, for example on a configuration change.
         */
        val scene: UserInterfaceSceneImpl = UserInterfaceSceneImpl()

        /**
         * Registration is paired with onCleared below, so scene management knows the scene from
         * ViewModel creation until the ViewModel is cleared, not just while the fragment is
         * visible.
         */
        init {
            sceneManagement.registerUserInterfaceScene(scene)
        }

        override fun onCleared() {
            super.onCleared()
            sceneManagement.unregisterUserInterfaceScene(scene)
        }
    }

    /**
     * The factory lambda runs when the ViewModel is first created and needs an attached fragment.
     * The application object must implement PresentationContextHost, otherwise the cast throws
     * ClassCastException.
     */
    private val sceneViewModel: SceneViewModel by viewModels {
        val sceneManagement = (requireContext().applicationContext as PresentationContextHost)
            .presentationContext.kit.sceneManagement
        SceneViewModelFactory(sceneManagement)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The caption comes from the environment of the application's presentation kit, with the
        // same PresentationContextHost requirement as the ViewModel factory.
        defaultTitle = (
            (requireContext().applicationContext as PresentationContextHost)
                .presentationContext.kit.environment.windowDefaultCaptionString
        )
        // Handed to RootFragment as a lambda, so the Entity.Service window is built only when
        // RootFragment invokes it, and each call builds a new one.
        shouldPresentSecretFragment = {
            Entity.Service.buildWindow()
        }
        // Cancel is enabled only when build received a request key. The handler then publishes an
        // empty Bundle as the fragment result under that key, so the listener can react to the key
        // alone.
        cancelRequestKey?.let { requestKey ->
            isCancelAvailable = true
            cancelHandler = {
                setFragmentResult(
                    requestKey = requestKey,
                    bundleOf(),
                )
            }
        }
        // The connectivity and notification fragments are installed only when none is set, so a
        // later onCreate does not replace ones already present.
        if (advertFragment == null) {
            updateAdvertFragment(ConnectivityFragment())
        }
        if (notificationFragment == null) {
            updateNotificationFragment(NotificationFragment())
        }
    }

    override fun onStart() {
        super.onStart()

        // The handlers are method references to this instance and are cleared again in onStop, so
        // the longer-lived scene holds no reference to a stopped fragment.
        sceneViewModel.scene.let { scene ->
            scene.switchToConfigurationHandler = this::handleSwitchToConfiguration
            scene.showRingHandler = this::handleShowRing
            scene.entryCommandHandler = this::handleEntryCommand
            scene.entityCommandHandler = this::handleEntityCommand
        }

        // Reports the entities of the current hierarchy in their order, and mapNotNull skips
        // windows without a presenter or entity. Nothing is reported when the scene has no
        // openedEntitiesChangedHandler.
        currentScenePanelHierarchyChangedHandler = {
            val openedEntities = getCurrentWindows().mapNotNull { it.presenter?.entity }
            sceneViewModel.scene.openedEntitiesChangedHandler?.invoke(openedEntities)
        }
    }

    override fun onStop() {
        super.onStop()

        // Cleared before the scene handlers, mirroring onStart. Any command the scene issues
        // between onStop and the next onStart finds a null handler.
        currentScenePanelHierarchyChangedHandler = null

        sceneViewModel.scene.let { scene ->
            scene.switchToConfigurationHandler = null
            scene.showRingHandler = null
            scene.entryCommandHandler = null
            scene.entityCommandHandler = null
        }
    }

    /**
     * Only EntityWindow fragments count, and every lookup below ignores other fragments in the
     * current hierarchy. Indexes into this list are therefore positions among entity windows only.
     */
    private fun getCurrentWindows(): List<EntityWindow> {
        return currentScenePanelHierarchy.filterIsInstance<EntityWindow>()
    }

    /**
     * Null when panel FIRST has no root or its root is not an EntityWindow.
     */
    private fun getFirstScenePanelRootWindow(): EntityWindow? {
        return rootOfScenePanelHierarchy(FIRST) as? EntityWindow
    }

    private fun getSecondScenePanelRootWindow(): EntityWindow? {
        return rootOfScenePanelHierarchy(SECOND) as? EntityWindow
    }

    private fun handleSwitchToConfiguration(
        configuration: UserInterfaceSceneConfiguration,
    ) {
        // Panel FIRST is rebuilt only when the configured workflows root differs from the entity
        // of its current first window. An equal root leaves the whole panel untouched, deeper
        // windows included.
        val newFirstRootEntity = configuration.rootWorkflowsEntity
        val firstRootWindows = scenePanelHierarchy(FIRST)
            .filterIsInstance<EntityWindow>()
        if (newFirstRootEntity != firstRootWindows.firstOrNull()?.presenter?.entity) {
            // Fresh windows are built for the new root and for each deeper entity the
            // configuration still supports, while unsupported entities and windows without an
            // entity are dropped. Example: panel [A, B, C] with new root A2, where B is supported
            // and C is not, becomes [A2, B], with both windows newly built.
            val newFirstFragments = ArrayList<Fragment>().apply {
                add(newFirstRootEntity.buildWindow())
                firstRootWindows.drop(1).mapNotNullTo(this) {
                    it.presenter?.entity?.takeIf(configuration::isSupportsEntity)
                        ?.let { entity -> entity.buildWindow() }
                }
            }
            updateScenePanelHierarchy(newFirstFragments, FIRST)
        }
        val newSecondRootEntity = configuration.rootContractorsEntity
        val secondRootWindows = scenePanelHierarchy(SECOND)
            .filterIsInstance<EntityWindow>()
        // The same comparison is made for panel SECOND, except that the contractors root may be
        // null, which empties the panel. An already empty panel compares as null, so it stays
        // untouched when the new root is also null.
        if (newSecondRootEntity != secondRootWindows.firstOrNull()?.presenter?.entity) {
            if (newSecondRootEntity != null) {
                val newSecondFragments = ArrayList<Fragment>().apply {
                    add(newSecondRootEntity.buildWindow())
                    secondRootWindows.drop(1).mapNotNullTo(this) {
                        it.presenter?.entity?.takeIf(configuration::isSupportsEntity)
                            ?.let { entity -> entity.buildWindow() }
                    }
                }
                updateScenePanelHierarchy(newSecondFragments, SECOND)
            } else {
                updateScenePanelHierarchy(emptyList(), SECOND)
            }
        }
    }

    /**
     * true presents a newly built RingFragment in the overlay, and false dismisses whatever
     * overlay is shown.
     */
    private fun handleShowRing(show: Boolean) {
        if (show) {
            presentFragmentInOverlay(
                fragment = RingFragment.build(),
                animated = true,
            )
        } else {
            dismissOverlay(animated = true)
        }
    }

    /**
     * PresentEntry builds the entry fragment from the command's presenter and shows it in the
     * poster, and DismissEntry, a single object, dismisses the poster.
     */
    private fun handleEntryCommand(entryCommand: EntryCommand) {
        when (entryCommand) {
            is PresentEntry -> {
                val entryFragment = this.buildEntryFragment(entryPresenter = entryCommand.entryPresenter)
                presentFragmentInPoster(
                    fragment = entryFragment,
                    animated = true,
                )
            }
            DismissEntry -> {
                dismissPoster(animated = true)
            }
        }
    }

    private fun handleEntityCommand(entityCommand: EntityCommand) {
        when (entityCommand) {
            is OpenEntities -> {
                openEntities(entityCommand.entities)
            }
            is UpdateEntity -> {
                updateEntity(entityCommand.entity)
            }
            is CloseContractor -> {
                closeContractorEntity(entityCommand.contractorId)
            }
            is CloseUnion -> {
                closeUnionEntity(entityCommand.unionHandle)
            }
            is CloseWorkflow -> {
                closeWorkflowEntity(entityCommand.workflow)
            }
        }
    }

    /**
     * The first entity is the anchor after which the rest are opened, and what it matches decides
     * the panel and the fromFragment passed to addToScenePanelHierarchy. Branch order matters,
     * because the current hierarchy is checked before the panel roots. For an empty list nothing
     * is built and the call goes out with no fragments, no fromFragment and panel FIRST.
     */
    private fun openEntities(entities: List<Entity>) {
        val mainFragmentsToAdd: MutableList<Fragment> = ArrayList()
        var slavePanel: ScenePanel? = FIRST
        val slaveFragment = entities.firstOrNull()
            ?.let { entity ->
                val entitiesToOpen = entities.drop(1)
                val currentWindows = getCurrentWindows()
                when (entity) {
                    // The anchor matches the first window of the current hierarchy, so the panel
                    // stays null and the current hierarchy is continued in place.
                    currentWindows.firstOrNull()?.presenter?.entity -> {
                        slavePanel = null
                        // Already open windows are reused until the first window that has to be built anew
                        entitiesToOpen.foldIndexed<Entity, Fragment?>(null) { index, lastReusedWindow, currentEntity ->
                            when {
                                // The isEmpty check ends reuse for good: once one window has been
                                // built, every later entity is built too, even if it matches an
                                // open window.
                                mainFragmentsToAdd.isEmpty() &&
                                    index + 1 <= currentWindows.lastIndex &&
                                    currentWindows[index + 1].presenter?.entity == currentEntity ->
                                    currentWindows[index + 1] as Fragment
                                else -> {
                                    mainFragmentsToAdd.add(
                                        element = currentEntity.buildWindow()
                                    )
                                    lastReusedWindow
                                }
                            }
                        }
                    }
                    // The anchor is the root of panel FIRST but not the current first window, so
                    // all remaining entities are built and added to panel FIRST with no
                    // fromFragment.
                    getFirstScenePanelRootWindow()?.presenter?.entity -> {
                        entitiesToOpen.forEach { currentEntity ->
                            mainFragmentsToAdd.add(
                                element = currentEntity.buildWindow()
                            )
                        }
                        slavePanel = FIRST
                        null
                    }
                    // The same handling applies to the root of panel SECOND, adding to that panel.
                    getSecondScenePanelRootWindow()?.presenter?.entity -> {
                        entitiesToOpen.forEach { currentEntity ->
                            mainFragmentsToAdd.add(
                                element = currentEntity.buildWindow()
                            )
                        }
                        slavePanel = SECOND
                        null
                    }
                    else -> {
                        // The anchor matches nothing open, so windows are built for every entity,
                        // anchor included, and added with neither a panel nor a fromFragment.
                        mainFragmentsToAdd.add(
                            element = entity.buildWindow()
                        )
                        entitiesToOpen.forEach { currentEntity ->
                            mainFragmentsToAdd.add(
                                element = currentEntity.buildWindow()
                            )
                        }
                        slavePanel = null
                        null
                    }
                }
            }
        addToScenePanelHierarchy(
            fragments = mainFragmentsToAdd,
            fromFragment = slaveFragment,
            panel = slavePanel,
            animated = true,
        )
    }

    /**
     * Looks for the window showing entity, first at the two panel roots and then among the current
     * windows after the first, and refreshes only the first match. When nothing matches, nothing
     * is refreshed.
     */
    private fun updateEntity(entity: Entity) {
        val window = when (entity) {
            getFirstScenePanelRootWindow()?.presenter?.entity -> {
                getFirstScenePanelRootWindow()
            }
            getSecondScenePanelRootWindow()?.presenter?.entity -> {
                getSecondScenePanelRootWindow()
            }
            else -> {
                getCurrentWindows().drop(1).firstOrNull { it.presenter?.entity == entity }
            }
        }
        window?.presenter?.refresh()
    }

    /**
     * A match on the current first window calls addToScenePanelHierarchy with no fragments, no
     * fromFragment and panel FIRST, and the method returns without searching further.
     */
    private fun closeContractorEntity(contractorId: String) {
        val currentWindows = getCurrentWindows()
        if (currentWindows.firstOrNull()?.presenter?.entity?.contractorId == contractorId) {
            addToScenePanelHierarchy(
                fragments = emptyList(),
                panel = FIRST,
                animated = true,
            )
            return
        }
        // Otherwise only the first later window with that contractorId counts. The index is taken
        // after drop(1), so currentWindows[index] is the window just before the match. Example: in
        // [R, X, Y], a match on Y gives index 1 and fromFragment X, and a match on X gives index 0
        // and fromFragment null. When nothing matches, nothing happens.
        currentWindows.drop(1).indexOfFirst { currentWindow ->
            currentWindow.presenter?.entity?.contractorId == contractorId
        }.takeIf { it >= 0 }?.let { index ->
            // The window preceding the matching one, unless that is the root window
            val slaveFragment: Fragment? = if (index > 0) currentWindows[index] as Fragment else null
            addToScenePanelHierarchy(
                fragments = emptyList(),
                fromFragment = slaveFragment,
                animated = true,
            )
        }
    }

    /**
     * Follows the same steps as closeContractorEntity, comparing each entity's unionHandle with
     * handle.
     */
    private fun closeUnionEntity(handle: Int) {
        val currentWindows = getCurrentWindows()
        if (currentWindows.firstOrNull()?.presenter?.entity?.unionHandle == handle) {
            addToScenePanelHierarchy(
                fragments = emptyList(),
                panel = FIRST,
                animated = true,
            )
            return
        }
        currentWindows.drop(1).indexOfFirst { currentWindow ->
            currentWindow.presenter?.entity?.unionHandle == handle
        }.takeIf { it >= 0 }?.let { index ->
            // The window preceding the matching one, unless that is the root window
            val slaveFragment: Fragment? = if (index > 0) currentWindows[index] as Fragment else null
            addToScenePanelHierarchy(
                fragments = emptyList(),
                fromFragment = slaveFragment,
                animated = true,
            )
        }
    }

    /**
     * Follows the same steps again, comparing each entity's workflow by equality with the given
     * WorkflowDefinition.
     */
    private fun closeWorkflowEntity(workflow: WorkflowDefinition) {
        val currentWindows = getCurrentWindows()
        if (currentWindows.firstOrNull()?.presenter?.entity?.workflow == workflow) {
            addToScenePanelHierarchy(
                fragments = emptyList(),
                panel = FIRST,
                animated = true,
            )
            return
        }
        currentWindows.drop(1).indexOfFirst { currentWindow ->
            currentWindow.presenter?.entity?.workflow == workflow
        }.takeIf { it >= 0 }?.let { index ->
            // The window preceding the matching one, unless that is the root window
            val slaveFragment: Fragment? = if (index > 0) currentWindows[index] as Fragment else null
            addToScenePanelHierarchy(
                fragments = emptyList(),
                fromFragment = slaveFragment,
                animated = true,
            )
        }
    }
}
