/*
 * Hosts a step wizard inside a fragment. The main surface shows either a full-screen common view
 * or the WizardView placeholder, whose expandable extension is a ViewSurface holding either a
 * surfaced view or a child fragment in container 4001. Requests to change steps, views or entities
 * are queued as Update values and run one at a time by nextUpdate; each handler gets a completion
 * callback that clears updating and pulls the next request, so a change waits for the previous
 * animation. User-driven expand and collapse from the WizardView share that updating flag. Current
 * step, extension state, pending hint and shown entity are mirrored into a ViewModel, and onResume
 * uses them once to rebuild the wizard after recreation; until then isWizardStateRestored is
 * false, which turns off animations, hierarchy popping and ViewModel writes.
 */
package idpoint.impl_window.window.registration.wizard

import androidx.fragment.app.Fragment
import idpoint.impl_window.common.helper.resultRequestKey
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.domain_presentation.common.Entity
import idpoint.impl_window.common.common.EntityWindow
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.fragment.user_hint.UserHintDescription
import idpoint.impl_window.common.fragment.user_hint.UserHintFragment
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.buildWindow
import idpoint.impl_window.common.root_fragment.helper.dismissPocket
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.presentPocket
import idpoint.impl_window.common.root_fragment.helper.setPocketFragmentResultListener
import idpoint.impl_window.common.root_fragment.helper.setPresentModalInPocketBox
import idpoint.impl_window.common.root_fragment.helper.updateAction
import idpoint.impl_window.common.root_fragment.helper.updateBackNavigation
import idpoint.impl_window.common.root_fragment.helper.updateTitle
import idpoint.impl_window.common.wizard.WizardStepItem
import idpoint.impl_window.common.wizard.WizardStepStatus
import idpoint.impl_window.common.wizard.WizardView
import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.NavigationOwner
import iit.trustx.common.TitleOwner
import iit.trustx.view.ViewSurface

/**
 * The pocket key names the pocket that presents the hint window, and the result key is given to
 * UserHintFragment.build; both listeners registered in onCreate clear the pending hint.
 */
internal val Fragment.userHintPocketKey: String get() = resultRequestKey("USER_HINT_POCKET")
internal val Fragment.userHintResultKey: String get() = resultRequestKey("USER_HINT_RESULT")

open class RegistrationWizardBaseFragment : SurfaceFragment(), NavigationOwner {

    // Stored on the WizardView rather than here; each assignment also asks the host to refresh its
    // action so the action bar follows the value.
    internal var wizardActionItem: ActionItem?
        set(value) {
            with(wizardView) {
                wizardActionItem = value
                (this@RegistrationWizardBaseFragment).updateAction()
            }
        }
        get() = wizardView.wizardActionItem

    // Same pattern as wizardActionItem: the WizardView holds the title, and every assignment
    // refreshes the host's title.
    internal var wizardTitle: String?
        set(value) {
            with(wizardView) {
                wizardTitle = value
                (this@RegistrationWizardBaseFragment).updateTitle()
            }
        }
        get() = wizardView.wizardTitle

    // Steps internal
    private sealed interface Update {
        /**
         * Queued requests. Steps is applied synchronously; the other three finish through a
         * completion callback once their animations end.
         */
        @JvmInline
        value class Steps(val steps: List<WizardStepDescription>) : Update

        data class Common(
            val viewSetter: (ViewSurface) -> Unit,
            val wizardCompleted: Boolean
        ) : Update

        data class StepPhase(
            val viewSetter: (ViewSurface) -> Unit,
            val index: Int,
            val forceOpen: Boolean,
            val hint: UserHintDescription?
        ) : Update

        data class EntityPhase(
            val entity: Entity?,
            val index: Int?,
            val refreshEntity: Boolean
        ) : Update

    }

    // FIFO of pending requests drained by nextUpdate.
    private val updates = mutableListOf<Update>()
    // True while one queued request, or a user-driven expand or collapse, is still running;
    // nextUpdate starts nothing while it is set.
    private var updating = false

    // Index of the step the flow has reached; steps after it are shown as DISABLE. -1 disables
    // every step (common view before completion), Int.MAX_VALUE enables every step (completed).
    private var activeStep = -1
    // Statuses from the last steps list, aligned index for index with wizardView.steps so
    // updateStepsStatuses can look them up.
    private var stepStatuses: List<WizardStepStatus> = emptyList()

    // Obtained through viewModels(), so it outlives recreation. currentStep null means no step was
    // being shown, which onViewCreated treats as nothing to restore.
    data class WizardViewModel(
        var currentStep: Int? = null,
        var isExtensionPresented: Boolean = false,
        var extensionHint: UserHintDescription? = null,
        var entity: Entity? = null
    ) : ViewModel()

    private val wizardViewModel: WizardViewModel by viewModels()
    // False until the ViewModel state has been reapplied in onResume or found unnecessary. While
    // false, updates run without animation and skip ViewModel writes, so the replayed updates do
    // not overwrite the values being restored.
    private var isWizardStateRestored: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the hint pocket closes, the hint counts as consumed and the extension regains focus
        // if it is open; presentExtensionHint leaves it unfocusable while a hint is up.
        this.setPocketFragmentResultListener(userHintPocketKey) { _, _ ->
            wizardViewModel.extensionHint = null
            if (wizardViewModel.isExtensionPresented) {
                extensionView.isFocusable = true
            }
        }

        // The hint window's own result also dismisses the pocket before running the same cleanup.
        this.setPocketFragmentResultListener(userHintResultKey) { _, _ ->
            wizardViewModel.extensionHint = null
            this.dismissPocket(true)
            if (wizardViewModel.isExtensionPresented) {
                extensionView.isFocusable = true
            }
        }
    }

    // Supplies the WizardView that the wizardView getter reads back from viewSurface's
    // placeholder.
    override fun createPlaceholderView(context: Context): View =
        WizardView(context)

    // Surface inside the wizard's expandable extension. It is assigned in onViewCreated, so no
    // update may run before the view exists.
    private lateinit var extensionView: ViewSurface

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The extension surface forwards action, back navigation and title to its surfaced view
        // when it has one, otherwise to the fragment in the extension container. Its focusability
        // is passed down only to the surfaced view.
        view.context.apply {
            // Step View:
            extensionView = object : ViewSurface(this),
                ActionOwner,
                NavigationOwner,
                TitleOwner {

                init {
                    setBackgroundColor(context.backgroundColor())
                }

                // extension View
                override val actionItem: ActionItem? get() =
                    if (surfacedView != null) {
                        (surfacedView as? ActionOwner)?.actionItem
                    } else {
                        (wizardExtensionFragment as? ActionOwner)?.actionItem
                    }

                override fun supportsBackNavigation(): Boolean =
                    if (surfacedView != null) {
                        (surfacedView as? NavigationOwner)?.supportsBackNavigation() ?: false
                    } else {
                        (wizardExtensionFragment as? NavigationOwner)?.supportsBackNavigation() ?: false
                    }

                override fun navigateBack() {
                    surfacedView?.let {
                        (it as? NavigationOwner)?.navigateBack()
                    } ?: run {
                        (wizardExtensionFragment as? NavigationOwner)?.navigateBack()
                    }
                }

                override val title: String? get() =
                    if (surfacedView != null) {
                        (surfacedView as? TitleOwner)?.title
                    } else {
                        (wizardExtensionFragment as? TitleOwner)?.title
                    }

                // A newly surfaced view inherits the current focusability, so an unfocusable
                // extension stays unfocusable after a swap.
                override fun onSurfacedViewChanged() {
                    super.onSurfacedViewChanged()
                    surfacedView?.isFocusable = isFocusable
                }

                override fun setFocusable(focusable: Boolean) {
                    super.setFocusable(focusable)
                    surfacedView?.isFocusable = focusable
                }
            }
            // Starts unfocusable; it becomes focusable only once the extension is presented with
            // no hint covering it.
            extensionView.isFocusable = false

            // The fixed id lets wizardExtensionFragment and the entity replace transactions find
            // the container through childFragmentManager, including after recreation.
            val extensionContainer = FragmentContainerView(this).also {
                it.id = WIZARD_EXTENSION_FRAGMENT_CONTAINER_ID
            }
            extensionView.placeholderView = extensionContainer

            wizardView.setExtensionView(extensionView)
            // User-driven expand and collapse go through the handlers below, which respect the
            // updating flag.
            wizardView.needsPresentExtensionHandler = { handlePresentExtension() }
            wizardView.needsDismissExtensionHandler = { handleDismissExtension() }
            // A step change is recorded only after restore, so the initial replay does not
            // overwrite the saved step.
            wizardView.currentStepDidChangeHandler = { currentStepIndex: Int ->
                if (isWizardStateRestored) {
                    wizardViewModel.currentStep = currentStepIndex
                }
            }
        }
        // No saved step means a fresh start: restore is marked done at once, so later updates
        // animate and persist.
        if (wizardViewModel.currentStep == null) {
            isWizardStateRestored = true
        }
    }

    // Runs the one-time restore. It is skipped and marked done if it has already run, if an update
    // is still running, if the main surface shows a common view, or if the saved step is outside
    // the current steps (e.g. saved step 4 with 3 steps).
    override fun onResume() {
        super.onResume()
        if (isWizardStateRestored) {
            return
        }

        if (updating) {
            isWizardStateRestored = true
            return
        }

        if (viewSurface.surfacedView != null) {
            isWizardStateRestored = true
            return
        }

        val currentStep = wizardViewModel.currentStep
            ?.takeIf {
                it < wizardView.steps.size
            } ?: run {
                isWizardStateRestored = true
                return
            }

        // The extension's open or closed state is reapplied without animation only when the
        // extension holds content; focus returns only if no hint was pending.
        if (extensionView.surfacedView != null || wizardExtensionFragment != null) {
            if (wizardViewModel.isExtensionPresented) {
                wizardView.presentExtension(null, false)
                extensionView.isFocusable = wizardViewModel.extensionHint == null
            } else {
                wizardView.dismissExtension(null, false)
            }
            updateActionBar()
        }
        // The step index is applied last, and restore is then marked done so later changes animate
        // and are saved.
        wizardView.currentStepIndex = currentStep
        isWizardStateRestored = true
    }

    private fun updateActionBar() {
        this.updateBackNavigation()
        this.updateTitle()
        this.updateAction()
    }

    // The entry points only enqueue. The work happens when nextUpdate reaches a request, so calls
    // made during an animation are applied afterwards in call order.
    internal fun updateSteps(steps: List<WizardStepDescription>) {
        updates.add(Update.Steps(steps))
        nextUpdate()
    }

    internal fun presentCommonView(
        stepViewSetter: (ViewSurface) -> Unit,
        wizardCompleted: Boolean
    ) {
        updates.add(
            Update.Common(
                stepViewSetter,
                wizardCompleted
            )
        )
        nextUpdate()
    }

    internal fun presentStepView(
        stepViewSetter: (ViewSurface) -> Unit,
        stepIndex: Int,
        forceOpen: Boolean = false,
        hint: UserHintDescription? = null
    ) {
        updates.add(
            Update.StepPhase(
                stepViewSetter,
                stepIndex,
                forceOpen,
                hint
            )
        )
        nextUpdate()
    }

    internal fun presentEntity(
        entity: Entity?,
        stepIndex: Int?,
        needsRefreshEntity: Boolean
    ) {
        updates.add(
            Update.EntityPhase(
                entity,
                stepIndex,
                needsRefreshEntity
            )
        )
        nextUpdate()
    }

    // Starts one request if none is running. The completion lambda clears the flag and calls
    // nextUpdate again, so a chain of queued requests runs back to back; Steps is synchronous and
    // calls it directly.
    private fun nextUpdate() {

        if (updating) return
        val pendingUpdate = updates.removeFirstOrNull() ?: return

        updating = true
        val handleUpdateCompletion = {
            updating = false
            nextUpdate()
        }

        when (pendingUpdate) {
            is Update.Steps -> {
                update_Steps(pendingUpdate.steps)
                handleUpdateCompletion()
            }

            is Update.Common -> update_CommonView(
                pendingUpdate.viewSetter,
                pendingUpdate.wizardCompleted,
                handleUpdateCompletion
            )

            is Update.StepPhase -> update_StepView(
                pendingUpdate.viewSetter,
                pendingUpdate.index,
                pendingUpdate.forceOpen,
                pendingUpdate.hint,
                handleUpdateCompletion
            )

            is Update.EntityPhase -> update_Entity(
                pendingUpdate.entity,
                pendingUpdate.index,
                pendingUpdate.refreshEntity,
                handleUpdateCompletion
            )
        }
    }

    // Rebuilds the step items with 1-based numbers and keeps the current step index.
    private fun update_Steps(steps: List<WizardStepDescription>) {
        stepStatuses = steps.map { it.status }

        val currentStepIndex = wizardView.currentStepIndex

        wizardView.steps = steps.mapIndexed { i, element ->
            WizardStepItem().apply {
                this.title.value = element.title
                this.info.value = element.info
                this.number.value = (i + 1).toString()
            }
        }
        // The previous index is clamped to the new list: index 4 with 3 new steps becomes 2, any
        // index with an empty list becomes null, and null stays null.
        wizardView.currentStepIndex = currentStepIndex
            ?.let { index ->
                index.takeIf { it < steps.size } ?: steps.run {
                    if (isNotEmpty()) {
                        lastIndex
                    } else {
                        null
                    }
                }
            }
        if (isWizardStateRestored) {
            wizardViewModel.currentStep = wizardView.currentStepIndex
        }

        // Statuses are reapplied because the items were just recreated.
        updateStepsStatuses()
    }

    // Replaces the wizard with a full-screen view. Every step is disabled, or enabled when the
    // wizard is completed. The extension is closed and emptied and its fragment removed, and only
    // then is the new view set on the main surface.
    private fun update_CommonView(
        viewSetter: (ViewSurface) -> Unit,
        wizardCompleted: Boolean,
        completion: () -> Unit,
    ) {
        activeStep = when {
            wizardCompleted -> {
                Int.MAX_VALUE
            }

            else -> {
                -1
            }
        }
        updateStepsStatuses()

        // Skipped during the restore replay, as are the animations.
        if (isWizardStateRestored) {
            getHierarchyController()?.popHierarchy(this, true)
        }
        resignExtensionView(
            isWizardStateRestored
        ) {
            wizardViewModel.entity = null
            wizardExtensionFragment?.let {
                childFragmentManager.beginTransaction().apply {
                    remove(it)
                    // commitAllowingStateLoss lets the removal go through even after the
                    // fragment's state has been saved.
                    commitAllowingStateLoss()
                }
            }

            viewSetter(viewSurface)
            if (isWizardStateRestored) {
                // Clearing the saved step keeps a recreated fragment from reopening a step behind
                // the common view.
                wizardViewModel.currentStep = null
            }
            completion()
        }
    }

    // Shows a step. The main surface is cleared so the wizard shows, then updateExtensionView
    // fills the extension and selects or opens the step; any entity fragment left in the extension
    // is removed afterwards.
    private fun update_StepView(
        viewSetter: (ViewSurface) -> Unit,
        index: Int,
        forceOpen: Boolean,
        hint: UserHintDescription?,
        completion: () -> Unit,
    ) {
        activeStep = index
        updateStepsStatuses()

        if (isWizardStateRestored) {
            getHierarchyController()?.popHierarchy(this, true)
        }
        // Animation follows restore state, so the onResume replay applies instantly.
        val animated = isWizardStateRestored
        viewSurface.setSurfacedView(
            null,
            animated
        ) {
            updateExtensionView(
                {
                    viewSetter(extensionView)
                },
                index,
                forceOpen,
                hint,
                animated
            ) {
                wizardViewModel.entity = null
                wizardExtensionFragment?.let {
                    childFragmentManager.beginTransaction().apply {
                        remove(it)
                        commitAllowingStateLoss()
                    }
                }
                completion()
            }
        }
    }

    // Shows an entity window for a step. With both an entity and an index, the entity's window
    // replaces the extension fragment only if the entity differs from the one recorded. An equal
    // entity is refreshed only when asked and after restore. A null entity or index closes and
    // empties the extension instead.
    private fun update_Entity(
        entity: Entity?,
        index: Int?,
        needsRefreshEntity: Boolean,
        completion: () -> Unit,
    ) {
        // A null index leaves the active step unchanged.
        index?.let {
            activeStep = it
            updateStepsStatuses()
        }

        if (isWizardStateRestored) {
            getHierarchyController()?.popHierarchy(this, true)
        }
        val animated = isWizardStateRestored
        viewSurface.setSurfacedView(
            null,
            animated
        ) {
            if (entity != null && index != null) {
                updateExtensionView(
                    {
                        // Compared with != against the ViewModel copy, so after recreation an
                        // equal entity keeps the fragment the FragmentManager restored instead of
                        // building a new one.
                        if (entity != wizardViewModel.entity) {
                            wizardViewModel.entity = entity
                            childFragmentManager.beginTransaction().apply {
                                this.setTransition(
                                    if (animated) {
                                        FragmentTransaction.TRANSIT_FRAGMENT_FADE
                                    } else {
                                        FragmentTransaction.TRANSIT_NONE
                                    }
                                )

                                replace(
                                    WIZARD_EXTENSION_FRAGMENT_CONTAINER_ID,
                                    entity.buildWindow(true)
                                )

                                commitAllowingStateLoss()
                            }
                            // Clearing the surfaced view makes the extension forward action, title
                            // and navigation to the new fragment.
                            extensionView.setSurfacedView(
                                null,
                                animated
                            )
                        } else if (isWizardStateRestored && needsRefreshEntity) {
                            (wizardExtensionFragment as? EntityWindow)?.presenter?.refresh()
                        }
                    },
                    index,
                    false,
                    null,
                    animated,
                    completion
                )
            } else {
                // Same cleanup as update_CommonView, except the main surface is left empty so the
                // wizard stays visible.
                resignExtensionView(animated) {
                    wizardViewModel.entity = null
                    wizardExtensionFragment?.let {
                        childFragmentManager.beginTransaction().apply {
                            remove(it)
                            commitAllowingStateLoss()
                        }
                    }
                    completion()
                }
            }
        }
    }

    // Steps at or below activeStep show their own status, later ones DISABLE. stepStatuses has the
    // same length as the items because both come from one list in update_Steps. E.g. activeStep 1
    // with statuses [COMPLETE, ACTIVE, ACTIVE] gives COMPLETE, ACTIVE, DISABLE.
    private fun updateStepsStatuses() {
        wizardView.steps.forEachIndexed { i, item ->
            item.status.value = if (i <= activeStep) {
                stepStatuses[i]
            } else {
                WizardStepStatus.DISABLE
            }
        }
    }

    // Has two paths. If another step is current, the extension is first closed and the step view
    // set; then either only the index moves, or the extension opens on the requested step. If the
    // step is already current, the view is set in place, and the extension opens only with
    // forceOpen.
    private fun updateExtensionView(
        stepViewSetter: () -> Unit,
        stepIndex: Int,
        forceOpen: Boolean,
        hint: UserHintDescription?,
        animated: Boolean,
        completion: () -> Unit
    ) {
        // another step is shown: close the extension before switching to the requested step
        if (wizardView.currentStepIndex != stepIndex) {
            wizardView.dismissExtension(
                null,
                animated
            ) { dismissedExtension ->
                extensionView.isFocusable = false
                stepViewSetter()
                // If the extension was open before the switch, or forceOpen is set, it reopens on
                // the new step; otherwise the selection just moves.
                if (!dismissedExtension && !forceOpen) {
                    wizardView.setCurrentStepIndex(
                        stepIndex,
                        animated
                    ) {
                        if (isWizardStateRestored) {
                            wizardViewModel.currentStep = wizardView.currentStepIndex
                            wizardViewModel.isExtensionPresented = false
                            wizardViewModel.extensionHint = hint
                        }
                        completion()
                    }
                } else {
                    wizardView.presentExtension(
                        stepIndex,
                        animated
                    ) {
                        if (isWizardStateRestored) {
                            wizardViewModel.currentStep = wizardView.currentStepIndex
                            wizardViewModel.isExtensionPresented = true
                            wizardViewModel.extensionHint = hint
                            extensionView.isFocusable = !presentExtensionHint()
                        }
                        updateActionBar()
                        completion()
                    }
                }
            }
            // Refreshes the bar at once while the close animation runs; the open branch refreshes
            // it again once presented.
            updateActionBar()
            return
        }
        // Same step: the new hint is recorded and, if the extension is already open, shown now,
        // keeping focus off the extension while it is up. With forceOpen the hint is shown after
        // presentExtension instead.
        if (isWizardStateRestored) {
            wizardViewModel.extensionHint = hint
            if (wizardViewModel.isExtensionPresented && !forceOpen) {
                extensionView.isFocusable = !presentExtensionHint()
            }
        }
        stepViewSetter()

        if (!forceOpen) {
            updateActionBar()
            completion()
        } else {
            wizardView.presentExtension(
                null,
                animated
            ) {
                if (isWizardStateRestored) {
                    wizardViewModel.isExtensionPresented = true
                    wizardViewModel.extensionHint = hint
                    extensionView.isFocusable = !presentExtensionHint()
                }
                updateActionBar()
                completion()
            }
        }
    }

    // Closes the extension, records it as closed and empties its surface. Completion runs after
    // the close finishes, while the action bar updates at once.
    private fun resignExtensionView(
        animated: Boolean,
        completion: () -> Unit
    ) {
        wizardView.dismissExtension(null, animated) {
            if (isWizardStateRestored) {
                wizardViewModel.currentStep = wizardView.currentStepIndex
                wizardViewModel.isExtensionPresented = false
                wizardViewModel.extensionHint = null
            }
            extensionView.isFocusable = false
            extensionView.setSurfacedView(null)
            completion()
        }
        updateActionBar()
    }

    // A user expand is ignored while an update runs or when the selected step is not the active
    // one, so only the reached step can be opened.
    private fun handlePresentExtension() {
        if (updating) {
            return
        }
        if (activeStep != wizardView.currentStepIndex) {
            return
        }

        // Holding updating blocks queued requests until the animation ends; the callback then
        // resumes the queue.
        updating = true
        wizardView.presentExtension(null, true) {
            if (isWizardStateRestored) {
                wizardViewModel.currentStep = wizardView.currentStepIndex
                wizardViewModel.isExtensionPresented = true
                extensionView.isFocusable = !presentExtensionHint()
            }
            updateActionBar()
            updating = false
            nextUpdate()
        }
    }

    // A user collapse is allowed on any step and is blocked only by a running update.
    private fun handleDismissExtension() {
        if (updating) {
            return
        }
        updating = true
        wizardView.dismissExtension(
            null,
            true
        ) { _ ->
            if (isWizardStateRestored) {
                wizardViewModel.currentStep = wizardView.currentStepIndex
                wizardViewModel.isExtensionPresented = false
                wizardViewModel.extensionHint = null
            }
            extensionView.isFocusable = false
            updating = false
            nextUpdate()
        }
        updateActionBar()
    }

    // Shows the pending hint, if any, in a modal pocket and returns what presentPocket returns.
    // Callers make the extension focusable only when this returns false.
    private fun presentExtensionHint(): Boolean {
        val wizardExtensionPresented = wizardViewModel.isExtensionPresented
        val hintDescription = wizardViewModel.extensionHint ?: return false
        val userHintWindow = UserHintFragment.build(hintDescription, userHintResultKey)
        userHintWindow.setPresentModalInPocketBox(true)
        return this.presentPocket(
            userHintWindow,
            userHintPocketKey,
            true
        )
    }

    override fun supportsBackNavigation(): Boolean =
        wizardView.supportsBackNavigation()

    override fun navigateBack() {
        wizardView.navigateBack()
    }

    // Read anew from viewSurface's placeholder on each access.
    private val wizardView
        get() = viewSurface.placeholderView as WizardView

    // The child fragment currently in the extension container, or null.
    private val wizardExtensionFragment
        get() = childFragmentManager.findFragmentById(WIZARD_EXTENSION_FRAGMENT_CONTAINER_ID)

    private companion object {
        const val WIZARD_EXTENSION_FRAGMENT_CONTAINER_ID = 4001
    }
}
